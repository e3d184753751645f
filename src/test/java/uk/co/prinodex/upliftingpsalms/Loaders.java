package uk.co.prinodex.upliftingpsalms;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import uk.co.prinodex.bibleapplib.QuoteStore;

/**
 * Test helper. The host starts a QuotesLoader for every test, and Robolectric keeps static fields
 * between tests, so each test waits for the loaders and resets the shared store when it is done.
 */
public final class Loaders {

	/**
	 * What the loader logs when it rebuilds the quotes, in order.
	 */
	static final List<String> REBUILD = List.of("Quotes need loading", "Loading quotes state 1",
			"Loading quotes state 2", "Finished Loading quotes");

	private Loaders() {
	}

	static List<QuotesLoader> running() {
		List<QuotesLoader> loaders = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof QuotesLoader) {
				loaders.add((QuotesLoader) thread);
			}
		}
		return loaders;
	}

	/**
	 * Waits for every running loader, then forgets the shared store and lowers the flag.
	 */
	public static void finishAndReset() throws Exception {
		for (QuotesLoader loader : running()) {
			loader.join(10_000);
		}
		Field instance = QuoteStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		QuoteStore.quotesAvailable = false;
	}

	/**
	 * The shared store, looked up as the loader does.
	 */
	static QuoteStore store(Context context) {
		return QuoteStore.getInstance(context,
				context.getString(R.string.StdTransString), "ESV",
				context.getString(R.string.OldTransString), "KJV",
				context.getString(R.string.ChineseTransString), "HGB");
	}

	/**
	 * The store as the next start sees it: a fresh one that reads back what was saved.
	 */
	static QuoteStore reopened(Context context) throws Exception {
		finishAndReset();
		return store(context);
	}

	static List<String> messages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinoDex")) {
			messages.add(item.msg);
		}
		return messages;
	}

}
