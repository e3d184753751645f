/*
 * Checks that each DrawableIds constant names the expected drawable entry and loads through the
 * application's Resources.
 */
package uk.co.prinodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.prinodex.upliftingpsalms.Loaders;

/**
 * Each DrawableIds id loads as a drawable through the app's Resources.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableIdsTest {

	/**
	 * The host starts a QuotesLoader even for this test, so it is joined and the shared store is
	 * reset.
	 */
	@After
	public void finishLoaders() throws Exception {
		Loaders.finishAndReset();
	}

	@Test
	public void eachIdLoadsAsItsDrawable() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int[] ids = {DrawableIds.malibuDrop, DrawableIds.brightButterflies, DrawableIds.justLove,
				DrawableIds.sunflowers};
		// The names are matched to the ids by index.
		String[] names = {"win_bl_malibu_drop", "img_bright_butterflies", "img_just_love", "img_sunflowers"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(names[i], resources.getResourceEntryName(ids[i]));
			// A null theme is passed, and a non-null drawable shows that the resource loads.
			assertNotNull(resources.getDrawable(ids[i], null));
		}
	}

}
