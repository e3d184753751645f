package uk.co.prinodex.upliftingpsalms;

import android.app.Application;

public class AppQuotesContainer extends Application {

	private final int cacheSize;
	
	public AppQuotesContainer() {
		this.cacheSize = 24 * 4;
	}

	/**
	 * Any failure to load AsyncTask is ignored, so application startup still continues.
	 */
	@Override
	public void onCreate() {
		// Load AsyncTask on the main thread before any background work uses it
		try {
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
		}
		// The loader starts before super.onCreate() and after AsyncTask has been loaded.
		QuotesLoader quotesLoader = new QuotesLoader(this);
		quotesLoader.start();
		
		super.onCreate();
	}
	
}
