package uk.co.prinodex.bibleapplib;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * One psalm quote. Its texts follow the order of the translations registered in the QuoteStore:
 * the English title and reference, the ESV text, the KJV text, then the Chinese title and text.
 */
public class Quote implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Chinese character or a full-width punctuation mark.
	 */
	private static final String CHINESE = "[\\u3001-\\u303f\\u4e00-\\u9fff\\uff01-\\uff65]";

	/**
	 * Spaces that stand between two Chinese characters or full-width punctuation marks.
	 */
	private static final Pattern CHINESE_GAP = Pattern.compile("(?<=" + CHINESE + ") +(?=" + CHINESE + ")");

	public final String title;
	public final String reference;
	public final String esvText;
	public final String kjvText;
	public String chineseTitle;
	public String chineseText;

	public Quote(String title, String reference, String esvText, String kjvText, String chineseTitle,
			String chineseText) {
		this.title = title;
		this.reference = reference;
		this.esvText = esvText;
		this.kjvText = kjvText;
		this.chineseTitle = chineseTitle;
		this.chineseText = chineseText;
	}

	/**
	 * Readies the quote for display. The Chinese title and text in the data carry a space between
	 * characters in places; those spaces are removed. The English texts stay as they are, and a
	 * second call changes nothing.
	 */
	public void prepare() {
		this.chineseTitle = CHINESE_GAP.matcher(this.chineseTitle).replaceAll("");
		this.chineseText = CHINESE_GAP.matcher(this.chineseText).replaceAll("");
	}

}
