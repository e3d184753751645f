package uk.co.prinodex.bibleapplib;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

/**
 * The one shared store of quotes in the process, with the translations whose order the texts of
 * every Quote follow. The quotes are saved in the app's private storage by store() and read back
 * by the first getInstance() of the next start.
 */
public class QuoteStore {

	/**
	 * Raised once readers can find quotes in the store.
	 */
	public static volatile boolean quotesAvailable;

	private static final String FILE_NAME = "quotes.ser";

	private static QuoteStore instance;

	/**
	 * Display labels of the registered translations, in the order given.
	 */
	public final String[] translationLabels;
	/**
	 * Codes of the registered translations, in the same order as the labels.
	 */
	public final String[] translationCodes;
	/**
	 * The quotes that readers see; null until something is loaded.
	 */
	public volatile Quote[] quotes;

	private QuoteStore(String[] translationLabels, String[] translationCodes) {
		this.translationLabels = translationLabels;
		this.translationCodes = translationCodes;
	}

	/**
	 * Returns the shared store. The first call keeps the translation pairs and reads back the quotes
	 * saved earlier; nothing saved, or a save that cannot be read, leaves the quotes null.
	 */
	public static synchronized QuoteStore getInstance(Context context, String label1, String code1,
			String label2, String code2, String label3, String code3) {
		if (instance == null) {
			instance = new QuoteStore(new String[] {label1, label2, label3},
					new String[] {code1, code2, code3});
			instance.quotes = read(context);
			if (instance.quotes != null && instance.quotes.length > 0) {
				quotesAvailable = true;
			}
		}
		return instance;
	}

	private static Quote[] read(Context context) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE_NAME))) {
			return (Quote[]) in.readObject();
		} catch (Exception notReadable) {
			return null;
		}
	}

	/**
	 * Saves the current quotes in the app's private storage.
	 *
	 * @throws UncheckedIOException when the quotes cannot be written
	 */
	public void store(Context context) {
		try (ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
			out.writeObject(this.quotes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
