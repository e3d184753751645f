/*
 * Holds four drawable resource ids as static final constants, set once by the static initializer
 * when the class first loads.
 */
package uk.co.prinodex.utils;

/**
 * Drawable resource ids used by the app.
 */
public final class DrawableIds {
	
	public static final int malibuDrop;
	public static final int brightButterflies;
	public static final int justLove;
	public static final int sunflowers;
	static {
		
		// Each final field must be assigned exactly once here.
		malibuDrop = R.drawable.win_bl_malibu_drop;
		brightButterflies = R.drawable.img_bright_butterflies;
		justLove = R.drawable.img_just_love;
		sunflowers = R.drawable.img_sunflowers;
	}

}
