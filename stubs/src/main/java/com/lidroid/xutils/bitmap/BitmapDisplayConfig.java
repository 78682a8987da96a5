/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the display settings handed to a load callback. */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
	public boolean showOriginal;
	public boolean round;
}
