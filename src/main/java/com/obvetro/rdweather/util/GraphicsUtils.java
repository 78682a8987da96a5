/*
 * Static helpers that load bitmaps sized for the screen, tint, crop or scale them, and build
 * drawables and colour lists for view states. The resource loaders take their context from
 * LocationApplication.getInstance and the screen size from ScreenUtils. They read only the image
 * bounds first and then decode once with a sample size, so a large image is not first decoded at
 * full size. loadTintedResource, loadScaledResource and captureScreen return null on memory
 * failure instead of throwing; the file loaders do not catch it.
 */
package com.obvetro.rdweather.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.obvetro.rdweather.ui.activity.LocationApplication;

import java.io.IOException;
import java.io.InputStream;

public class GraphicsUtils {

	/**
	 * 从资源加载有色图
	 *
	 * @param resId    资源id
	 * @param tintColor int 有色值
	 */
	public static Bitmap loadTintedResource(int resId, int tintColor) {
		try {
			Context context = LocationApplication.getInstance();
			int screenWidth = ScreenUtils.getScreenWidth();
			int screenHeight = ScreenUtils.getScreenHeight();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Reads only the dimensions, so the real decode below can be subsampled to about
			// screen size.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resId, opts);
			// The sample size is the larger rounded-up ratio, never below 1. For example, a
			// 2160x3840 image on a 1080x1920 screen gives 2 and 2, so 2.
			int scaleX = (int) Math.ceil(opts.outWidth * 1f / (screenWidth));
			int scaleY = (int) Math.ceil(opts.outHeight * 1f / (screenHeight));
			int scale = 1;
			if (scaleX > scaleY) {
				scale = scaleX > 1 ? scaleX : 1;
			} else {
				scale = scaleY > 1 ? scaleY : 1;
			}
			// The larger ratio is used so that both sides end up no bigger than the screen, apart
			// from the decoder's own rounding.
			opts.inSampleSize = scale;
			opts.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, opts);
			try {
				// The copy matches the decoded size and config and starts fully transparent, so
				// only the alpha shape drawn below shows.
				Bitmap tinted = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
				Canvas canvas = new Canvas(tinted);
				Paint p = new Paint();
				p.setColor(tintColor);
				// An identity matrix draws the alpha mask at the origin, unscaled.
				Matrix m = new Matrix();
				// extractAlpha keeps only the image's alpha, so painting it with p fills the shape
				// in tintColor on a transparent bitmap.
				canvas.drawBitmap(bmp.extractAlpha(), m, p);
				bmp = tinted;
			} catch (OutOfMemoryError e) {
				// 内存不足时返回未着色的原图
			}
			return bmp;
		} catch (OutOfMemoryError e) {
			// Null only when the decode itself runs out of memory.
			return null;
		}
	}

	/**
	 * 使用asset图片不会默认缩放
	 */
	public static Bitmap loadAssetBitmap(String src) {
		// Returns null when the asset can't be opened or decoded.
		InputStream input = null;
		Bitmap bmp = null;
		try {
			AssetManager assetManager = LocationApplication.getInstance().getResources().getAssets();
			// The path is relative to the app's assets folder, for example "icons/sun.png".
			input = assetManager.open(src);
			bmp = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 从资源加载缩放图
	 *
	 * @param resId  资源id
	 * @param multiple 缩放倍数
	 */
	public static Bitmap loadScaledResource(int resId, int multiple) {
		try {
			Context context = LocationApplication.getInstance();
			int screenWidth = ScreenUtils.getScreenWidth();
			int screenHeight = ScreenUtils.getScreenHeight();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Same two-pass approach as loadTintedResource: this pass only fills outWidth and
			// outHeight.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resId, opts);
			// The target is the screen size divided by multiple, truncated to int. For example,
			// multiple 2 on a 1080x1920 screen with a 1080x1920 image gives 2. Sample sizes of 1
			// or less decode at full size.
			int scaleX = (int) Math.ceil(opts.outWidth * 1f / (int) (screenWidth * 1f / multiple));
			int scaleY = (int) Math.ceil(opts.outHeight * 1f / (int) (screenHeight * 1f / multiple));
			if (scaleX > scaleY) {
				opts.inSampleSize = scaleX;
			} else {
				opts.inSampleSize = scaleY;
			}
			opts.inJustDecodeBounds = false;
			// decodeResource still applies the resource density scaling after sampling, so the
			// bitmap size need not equal the sampled source size.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId, opts);

			return bmp;
		} catch (OutOfMemoryError e) {
			// Only an OutOfMemoryError is mapped to null; other errors reach the caller.
			return null;
		}
	}

	/**
	 * 从SD卡加载缩放图，传入path
	 *
	 * @param path     SDcard路劲
	 * @param multiple 缩放倍数
	 */
	public static Bitmap loadScaledFile(String path, float multiple) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// For an unreadable file outWidth and outHeight are -1, the ratios come out as 0, and the
		// second decode returns null.
		BitmapFactory.decodeFile(path, opts);
		int screenWidth = ScreenUtils.getScreenWidth();
		int screenHeight = ScreenUtils.getScreenHeight();
		// The float multiple keeps the target unrounded; multiple 1.5 on a 1080 wide screen
		// targets 720.
		int scaleX = (int) Math.ceil(opts.outWidth / (screenWidth * 1f / multiple));
		int scaleY = (int) Math.ceil(opts.outHeight / (screenHeight * 1f / multiple));
		if (scaleX > scaleY) {
			// The larger ratio wins so that both sides fit the target. For example, a 2160x1920
			// image with multiple 1.5 on a 1080x1920 screen gives 3 and 2, so 3.
			opts.inSampleSize = scaleX;
		} else {
			opts.inSampleSize = scaleY;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		return bmp;
	}

	/**
	 * 加载缩放图,从Sdcard中,传入宽度和高度
	 *
	 * @param path 本地路径
	 * @param w    存储图片的实际宽度
	 * @param h    存储图片的实际高度
	 */
	public static Bitmap decodeSampledFile(String path, int w, int h) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Bitmap bmp = null;
		int deviceWidth = ScreenUtils.getScreenWidth();
		int deviceHeight = ScreenUtils.getScreenHeight();
		// The size comes back as "width+height". An unreadable file gives -1 values and returns
		// null below.
		String size = GraphicsUtils.readImageSize(path);
		int width = GraphicsUtils.parseWidth(size);
		int height = GraphicsUtils.parseHeight(size);
		if (width <= 0 || height <= 0) {
			return null;
		}
		int inSampleSize = 1;
		// Images already within w by h decode at full size.
		if (width <= w && height <= h) {
		} else {
			// Math.round can give 0 when a side is under half its limit, for example 400 against
			// 1000. The check below lifts that to 1.
			int inSampleHeight = Math.round((float) height / (float) h);
			int inSampleWidth = Math.round((float) width / (float) w);
			// The smaller rounded ratio is taken, then raised until the pixel count fits the
			// smaller of the screen area and w*h. For example, 4000x3000 into 1000x1000 starts at
			// 3 and ends at 4 (750000 <= 1000000).
			inSampleSize = Math.min(inSampleHeight, inSampleWidth);
			if (inSampleSize < 1) {
				inSampleSize = 1;
			}
			final float totalPixels = width * height;
			// Taking the smaller area means a target larger than the screen still decodes no more
			// pixels than the screen holds.
			final float totalDevicePixels = Math.min(deviceWidth * deviceHeight, w * h);
			while (totalPixels / (inSampleSize * inSampleSize) > totalDevicePixels) {
				inSampleSize += 1;
			}
		}
		BitmapFactory.Options opts1 = new BitmapFactory.Options();
		opts1.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts1);
		opts1.inSampleSize = inSampleSize;
		opts1.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(path, opts1);
		// A failed decode leaves bmp null and skips the correction.
		if (bmp != null) {
			// The decoder may round the sample down to a power of two, leaving the bitmap larger
			// than asked. A sample of 3 decodes at 2, so finalWidth is 2 and the bitmap is scaled
			// by 2/3.
			final int finalWidth = (int) (1f * width / bmp.getWidth());
			if (finalWidth < inSampleSize) {
				Matrix m = new Matrix();
				m.postScale(1f * finalWidth / inSampleSize, 1f * finalWidth / inSampleSize);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
			}
		}
		return bmp;
	}

	/**
	 * 按给定的宽度缩放图片
	 *
	 * @param bmp   原图片
	 * @param width 缩放后的宽度
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int width) {
		Bitmap retb;
		if (bmp == null) {
			retb = null;
		} else {
			Matrix matrix = new Matrix();
			// Height scales by the same factor, so the aspect ratio is kept.
			float scale = 1f * width / bmp.getWidth();
			matrix.postScale(scale, scale);
			// filter true smooths the result. The source bitmap itself is neither changed nor
			// recycled here.
			retb = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
		return retb;
	}

	/**
	 * 截取Activity窗口的顶层View，并从状态栏下方开始裁剪
	 */
	public static Bitmap captureScreen(Activity activity) {
		Bitmap screenBmp = null;
		// Tracked apart from screenBmp so the memory handler can recycle whichever bitmaps already
		// exist.
		Bitmap croppedBmp = null;
		Bitmap cachebmp = null;
		try {
			// The decor view spans the whole window, including the status bar area, which is why
			// the crop below starts under the bar.
			View view = activity.getWindow().getDecorView();
			// Lays the view out at its current size so the cache matches its present bounds.
			view.layout(0, 0, view.getWidth(), view.getHeight());
			view.buildDrawingCache();
			cachebmp = view.getDrawingCache();
			if (cachebmp == null) {
				// Draws the view by hand when no drawing cache could be built.
				cachebmp = drawViewToBitmap(view);
			}
			if (cachebmp != null) {
				int w = cachebmp.getWidth();
				int h = cachebmp.getHeight();
				int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
				// The crop is the shorter side wide and that minus the status bar tall, starting
				// below the bar. For example, 1080x1920 with a 72 px bar gives 1080x1008 from
				// y=72.
				w = h > w ? w : h;
				h = w - statusBarHeight;
				// If the crop rectangle does not fit inside the cache bitmap, createBitmap throws
				// IllegalArgumentException and the generic catch below returns null.
				croppedBmp = Bitmap.createBitmap(cachebmp, 0, statusBarHeight, w, h);
				// The cache is dropped only after the crop, because the crop reads its pixels.
				view.destroyDrawingCache();
				// Only the cropped copy is returned, so the full-size cache bitmap is released
				// here.
				if (cachebmp != null && !cachebmp.isRecycled()) {
					cachebmp.recycle();
					cachebmp = null;
					System.gc();
				}
				screenBmp = croppedBmp;
			}
		} catch (OutOfMemoryError e) {
			// On memory failure the intermediate bitmaps are freed and null is returned.
			if (cachebmp != null && !cachebmp.isRecycled()) {
				cachebmp.recycle();
			}
			if (croppedBmp != null && !croppedBmp.isRecycled()) {
				croppedBmp.recycle();
			}
			System.gc();
		} catch (Exception e) {
			// 截图失败时返回null
		}
		return screenBmp;
	}

	/**
	 * Fallback used by captureScreen. It draws the view into a new ARGB_8888 bitmap of the view's
	 * current size.
	 */
	private static Bitmap drawViewToBitmap(View view) {
		if (view == null) {
			return null;
		}
		Bitmap bmp = null;
		try {
			// A zero width or height makes createBitmap throw IllegalArgumentException, which is
			// not caught here. captureScreen's generic catch turns it into null.
			bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			if (bmp != null) {
				Canvas c = new Canvas(bmp);
				// Shifts by the scroll offset so the visible content lands at the bitmap's origin.
				c.translate(-view.getScrollX(), -view.getScrollY());
				view.draw(c);
			}
		} catch (OutOfMemoryError e) {
			// Returns null when the bitmap can't be allocated.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
				bmp = null;
			}
			System.gc();
		}
		return bmp;
	}

	/**
	 * 创建纯色状态图，cornerRadii 长度为1时统一圆角，为8时分别设置各角
	 */
	public static StateListDrawable createRoundedStateDrawable(int bkgNormal, int bkgPress, float[] cornerRadii, int stateAttr) {
		// The pressed and normal layers get the same corner handling, so their shapes match.
		StateListDrawable newBtDraw = new StateListDrawable();
		GradientDrawable normalDraw = new GradientDrawable();
		normalDraw.setShape(GradientDrawable.RECTANGLE);
		normalDraw.setColor(bkgNormal);
		// One value rounds all corners alike. Eight give x/y radius pairs for top-left, top-right,
		// bottom-right and bottom-left. Any other length leaves square corners.
		if (cornerRadii != null) {
			if (cornerRadii.length == 1) {
				normalDraw.setCornerRadius(cornerRadii[0]);
			} else if (cornerRadii.length == 8) {
				normalDraw.setCornerRadii(cornerRadii);
			}
		}
		// A second instance is needed because each layer carries its own fill colour.
		GradientDrawable pressDraw = new GradientDrawable();
		pressDraw.setShape(GradientDrawable.RECTANGLE);
		pressDraw.setColor(bkgPress);
		if (cornerRadii != null) {
			if (cornerRadii.length == 1) {
				pressDraw.setCornerRadius(cornerRadii[0]);
			} else if (cornerRadii.length == 8) {
				pressDraw.setCornerRadii(cornerRadii);
			}
		}
		// The state entry must precede the empty set, because the first matching entry wins and
		// the empty set matches everything.
		newBtDraw.addState(new int[]{stateAttr}, pressDraw);
		newBtDraw.addState(new int[]{}, normalDraw);
		return newBtDraw;
	}

	/**
	 * 创建图片状态图，颜色为0时使用原图，否则对图片着色
	 *
	 * @param normalColor 初始状态颜色
	 * @param tipColor    状态生效时颜色
	 * @param normalRes   初始状态图片资源
	 * @param tipRes      状态生效时图片资源
	 * @param stateAttr   状态值
	 */
	public static StateListDrawable createStateImageDrawable(int normalColor, int tipColor, int normalRes, int tipRes, int stateAttr) {
		StateListDrawable newBtDraw = null;
		// Returns null unless at least one resource id is positive.
		if (normalRes > 0 || tipRes > 0) {
			Context context = LocationApplication.getInstance();
			newBtDraw = new StateListDrawable();
			Drawable normalDraw = null;
			// Color 0 uses the resource as is; any other color redraws its alpha shape in that
			// color.
			if (normalColor == 0) {
				// The drawable is used untinted, so the resource keeps its own colours.
				normalDraw = CompatUtils.getAppDrawable(normalRes);
			} else {
				Bitmap source = GraphicsUtils.loadTintedResource(normalRes, normalColor);
				// If loadTintedResource returned null on memory failure, this drawable is built
				// around a null bitmap.
				normalDraw = new BitmapDrawable(context.getResources(), source);
			}
			Drawable pressDraw = null;
			if (tipColor == 0) {
				pressDraw = CompatUtils.getAppDrawable(tipRes);
			} else {
				Bitmap source = GraphicsUtils.loadTintedResource(tipRes, tipColor);
				pressDraw = new BitmapDrawable(context.getResources(), source);
			}
			newBtDraw.addState(new int[]{stateAttr}, pressDraw);
			newBtDraw.addState(new int[]{}, normalDraw);
		}
		return newBtDraw;
	}

	/**
	 * 创建一个圆角画刷
	 *
	 * @param bkgColor     画刷颜色
	 * @param cornerRadius 圆角半径
	 */
	public static GradientDrawable createRoundedDrawable(int bkgColor, float cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bkgColor);
		// GradientDrawable defaults to a rectangle, so the radius rounds all four corners alike.
		drawable.setCornerRadius(cornerRadius);
		return drawable;
	}

	/**
	 * 创建一个椭圆画刷
	 *
	 * @param bkgColor 画刷颜色
	 */
	public static GradientDrawable createOvalDrawable(int bkgColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bkgColor);
		// An oval fills the bounds it is given, so a square view gets a circle.
		drawable.setShape(GradientDrawable.OVAL);
		return drawable;
	}

	/**
	 * 创建描边隅角图
	 *
	 * @param strokeColor 描边颜色
	 * @param strokeSize  描边宽度
	 * @param radius      圆角半径
	 */
	public static GradientDrawable createStrokedDrawable(int strokeColor, int radius, int strokeSize) {
		// The argument order is color, radius, then stroke width.
		GradientDrawable drawable = new GradientDrawable();
		// setStroke takes width first and colour second, the reverse of this method's parameter
		// order.
		drawable.setStroke(strokeSize, strokeColor);
		// The fill is fully transparent, so only the stroke shows.
		drawable.setColor(0x00FFFFFF);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * 创建状态图
	 *
	 * @param normalColor 状态1的颜色
	 * @param stateColor  状态2的颜色
	 * @param stateAttr   状态值
	 */
	public static ColorStateList createColorStateList(int normalColor, int stateColor, int stateAttr) {
		// stateColor applies while stateAttr is set and normalColor otherwise. The state entry stays
		// first because the first match wins.
		int[] colors = new int[]{stateColor, normalColor};
		int[][] states = new int[2][];
		states[0] = new int[]{stateAttr};
		states[1] = new int[]{};

		// Entries are matched by index: states[0] with stateColor, and states[1], the empty set,
		// with normalColor.
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * 读取图片高宽值，格式为 "宽+高"
	 */
	public static String readImageSize(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Only the bounds are read. For a missing or undecodable file both values are -1, giving
		// "-1+-1".
		BitmapFactory.decodeFile(file, opts);
		// For example, "1080+1920".
		String size = String.valueOf(opts.outWidth) + "+" + String.valueOf(opts.outHeight);
		return size;
	}

	public static int parseWidth(String size) {
		// The plus is escaped because split takes a regex.
		String[] arr = size.split("\\+");
		// Negative values parse too, since only the plus separates them: "-1+-1" gives -1 and -1.
		return Integer.parseInt(arr[0]);
	}

	public static int parseHeight(String size) {
		String[] arr = size.split("\\+");
		// A string without a plus yields one element, so this index throws
		// ArrayIndexOutOfBoundsException while parseWidth still succeeds.
		return Integer.parseInt(arr[1]);
	}
}
