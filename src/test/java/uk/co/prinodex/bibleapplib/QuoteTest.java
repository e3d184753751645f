/*
 * Checks that prepare() removes only spaces lying between two characters in the CHINESE ranges of
 * Quote, and that a second call gives the same result.
 */
package uk.co.prinodex.bibleapplib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * prepare() joins the spaced Chinese texts and leaves the English ones alone.
 */
public class QuoteTest {

	@Test
	public void prepareRemovesSpacesBetweenChineseOnlyAndOnce() {
		Quote quote = new Quote("God reigns over the nations", "Psalm 47 : 5 - 8",
				"8 God reigns over the nations; God sits", "8 God reigneth over the heathen",
				"\u56e0 \u4e3a \u795e \u662f \u738b \u3002",
				"\uff08 \u5927 \u536b \u3002 \uff09 \u6606 \u866b \uff0cKings of the earth, and all \u5c11 \u5e74");
		quote.prepare();
		assertEquals("\u56e0\u4e3a\u795e\u662f\u738b\u3002", quote.chineseTitle);
		assertEquals("\uff08\u5927\u536b\u3002\uff09\u6606\u866b\uff0cKings of the earth, and all \u5c11\u5e74",
				quote.chineseText);
		assertEquals("8 God reigns over the nations; God sits", quote.esvText);
		assertEquals("8 God reigneth over the heathen", quote.kjvText);

		// A second pass finds no space between two Chinese characters, so the title and text must
		// come back unchanged.
		quote.prepare();
		assertEquals("\u56e0\u4e3a\u795e\u662f\u738b\u3002", quote.chineseTitle);
		assertEquals("\uff08\u5927\u536b\u3002\uff09\u6606\u866b\uff0cKings of the earth, and all \u5c11\u5e74",
				quote.chineseText);
	}

}
