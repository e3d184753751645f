/*
 * Runs a QuotesLoader by hand against the app's saved quotes file in four cases: nothing saved, a
 * short saved list, a full saved list and a damaged save. It also checks translation order and the
 * first quote. Each test starts from an empty files directory and an empty log. Because
 * Loaders.finishAndReset() clears the shared store, the next Loaders.store() call builds a fresh
 * QuoteStore that reads back from disk.
 */
package uk.co.prinodex.upliftingpsalms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import uk.co.prinodex.bibleapplib.Quote;
import uk.co.prinodex.bibleapplib.QuoteStore;

/**
 * QuotesLoader run on the app's AppQuotesContainer, from nothing saved, from a short
 * saved list and from a full one.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesLoaderTest {

	private AppQuotesContainer app;

	@Before
	public void nothingSaved() throws Exception {
		app = (AppQuotesContainer) RuntimeEnvironment.getApplication();
		// The loader the host starts for this test is joined here, before the files are deleted.
		Loaders.finishAndReset();
		for (String name : app.fileList()) {
			app.deleteFile(name);
		}
		// With the log cleared, Loaders.messages() sees only what this test's loaders log.
		ShadowLog.clear();
	}

	@After
	public void finishLoaders() throws Exception {
		Loaders.finishAndReset();
	}

	private QuotesLoader startLoader() {
		QuotesLoader loader = new QuotesLoader(app);
		loader.start();
		return loader;
	}

	/** Waits until the loader sleeps in its pause. */
	private static void awaitPause(QuotesLoader loader) throws InterruptedException {
		// This polls at most 5000 times with a 1 ms sleep each, then fails if the loader is still
		// not in TIMED_WAITING.
		for (int i = 0; i < 5000 && loader.getState() != Thread.State.TIMED_WAITING; i++) {
			Thread.sleep(1);
		}
		assertEquals(Thread.State.TIMED_WAITING, loader.getState());
	}

	@Test
	public void firstLoadPublishesPreparedQuoteThenAll96AndSavesThem() throws Exception {
		QuotesLoader loader = startLoader();
		awaitPause(loader);
		QuoteStore store = Loaders.store(app);
		Quote[] early = store.quotes;
		assertTrue(QuoteStore.quotesAvailable);
		assertEquals(1, early.length);
		// This prefix has no spaces, so it shows that the single early quote was already prepared.
		assertTrue(early[0].chineseText.startsWith("\uff08\u5927\u536b\u9003\u907f"));

		loader.join();
		assertEquals(96, store.quotes.length);
		// The finished array must keep the very Quote object that was shown first.
		assertSame(early[0], store.quotes[0]);
		assertEquals(Loaders.REBUILD, Loaders.messages());
		assertEquals(96, Loaders.reopened(app).quotes.length);
	}

	@Test
	public void shortSavedListStaysVisibleUntilReplacedBy96() throws Exception {
		QuoteStore older = Loaders.store(app);
		older.quotes = new Quote[10];
		// Ten placeholder quotes are saved so that the next store has a short, non-empty list to
		// read.
		Arrays.setAll(older.quotes, i -> new Quote("Title " + i, "Psalm " + i, "ESV", "KJV", "\u6807", "\u6587"));
		older.store(app);

		QuoteStore store = Loaders.reopened(app);
		Quote[] readBack = store.quotes;
		assertEquals(10, readBack.length);
		QuotesLoader loader = startLoader();
		awaitPause(loader);
		// During the pause, readers still see the array read from disk, and getInstance() raised
		// the flag because that array was not empty.
		assertSame(readBack, store.quotes);
		assertTrue(QuoteStore.quotesAvailable);

		loader.join();
		assertEquals(96, store.quotes.length);
		// A short saved list still leads to a full rebuild.
		assertEquals(Loaders.REBUILD, Loaders.messages());
		assertEquals(96, Loaders.reopened(app).quotes.length);
	}

	@Test
	public void nextStartReads96BackAndRebuildsNothing() throws Exception {
		startLoader().join();
		QuoteStore store = Loaders.reopened(app);
		// The log is cleared after reopening, so only the second loader's messages are counted.
		ShadowLog.clear();
		Quote[] readBack = store.quotes;
		assertEquals(96, readBack.length);
		assertTrue(QuoteStore.quotesAvailable);

		startLoader().join();
		assertSame(readBack, store.quotes);
		// With 96 quotes read back, the loader leaves the same array in place and logs nothing.
		assertEquals(List.of(), Loaders.messages());
	}

	@Test
	public void unreadableSaveCountsAsNothingSaved() throws Exception {
		startLoader().join();
		for (String name : app.fileList()) {
			File saved = app.getFileStreamPath(name);
			byte[] bytes = Files.readAllBytes(saved.toPath());
			// Each saved file is cut to half its bytes, so readObject() fails and read() returns
			// null.
			Files.write(saved.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
		}
		QuoteStore store = Loaders.reopened(app);
		assertNull(store.quotes);
		// The flag stays down because finishAndReset() lowered it and getInstance() raises it only
		// for a non-empty list.
		assertFalse(QuoteStore.quotesAvailable);
	}

	@Test
	public void translationsComeFromStringResourcesInOrder() throws Exception {
		startLoader().join();
		QuoteStore store = Loaders.store(app);
		assertArrayEquals(new String[] {app.getString(R.string.StdTransString),
				app.getString(R.string.OldTransString), app.getString(R.string.ChineseTransString)},
				store.translationLabels);
		assertArrayEquals(new String[] {"English Standard Version", "King James Version",
				"Chinese Union Version"}, store.translationLabels);
		// The codes are the ones Loaders.store() passes to getInstance(), in the same order as the
		// labels.
		assertArrayEquals(new String[] {"ESV", "KJV", "HGB"}, store.translationCodes);

		Quote first = store.quotes[0];
		assertEquals("You are a shield around me", first.title);
		assertEquals("Psalm 3 : 1 - 4", first.reference);
		assertTrue(first.esvText.startsWith("1 O LORD, how many are my foes!"));
		assertTrue(first.kjvText.startsWith("1 Lord, how are they increased"));
		assertEquals("\u4f60\u662f\u6211\u8eab\u8fb9\u7684\u76fe\u724c", first.chineseTitle);
	}

}
