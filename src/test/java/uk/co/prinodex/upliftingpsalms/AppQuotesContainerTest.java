/*
 * Checks, under Robolectric, that the running app is an AppQuotesContainer, that exactly one
 * QuotesLoader thread is alive, and that once that loader ends the shared store holds 96 quotes
 * that a fresh store can also read back.
 */
package uk.co.prinodex.upliftingpsalms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host reads the manifest, creates AppQuotesContainer and calls onCreate(), which
 * starts one QuotesLoader that fills and saves the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppQuotesContainerTest {

	@After
	public void finishLoaders() throws Exception {
		// Robolectric keeps static fields between tests, so the shared store and quotesAvailable
		// are cleared once the loader has finished.
		Loaders.finishAndReset();
	}

	@Test
	public void startRunsOneLoaderThatFillsAndSavesTheStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppQuotesContainer);
		List<QuotesLoader> loaders = Loaders.running();
		assertEquals(1, loaders.size());
		// The join gives up after ten seconds, so the checks below can see a load that has not
		// finished.
		loaders.get(0).join(10_000);

		// Only a rebuild logs these four messages under "PrinoDex", in this order.
		assertEquals(Loaders.REBUILD, Loaders.messages());
		assertEquals(96, Loaders.store(app).quotes.length);
		// reopened() drops the shared store, so this count comes from the file saved by store().
		assertEquals(96, Loaders.reopened(app).quotes.length);
	}

}
