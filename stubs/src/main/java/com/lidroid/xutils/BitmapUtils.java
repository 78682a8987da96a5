/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. Loads http URLs, file
 * paths and "assets/..." paths into views off the main thread, keeps a disk cache in its folder
 * (file names from the FileNameGenerator configured for that folder) and a memory cache.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** As in xUtils, the file names of a cache folder are shared by every instance on that folder. */
	private static final Map<String, FileNameGenerator> generators = new HashMap<String, FileNameGenerator>();
	/**
	 * Unbounded, shared by every instance and never evicted, while xUtils keeps an LRU memory
	 * cache limited in size.
	 */
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();

	private final Context context;
	private final File diskCacheDir;
	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
	private int connectTimeout = 15 * 1000;
	private boolean diskCacheEnabled = true;
	private boolean memoryCacheEnabled = true;
	private Drawable loadingImage;
	private Drawable loadFailedImage;

	public BitmapUtils(Context context) {
		this(context, new File(context.getCacheDir(), "xBitmapCache").getAbsolutePath());
	}

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.diskCacheDir = new File(diskCachePath);
	}

	public BitmapUtils configDefaultConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}

	/**
	 * Only stored in this stub, so bitmaps are always decoded at full size, while xUtils otherwise
	 * scales them down to fit the view.
	 */
	public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
		displayConfig.showOriginal = showOriginal;
		return this;
	}

	public BitmapUtils configDefaultBitmapRound(boolean round) {
		displayConfig.round = round;
		return this;
	}

	public BitmapUtils configDiskCacheFileNameGenerator(FileNameGenerator generator) {
		synchronized (generators) {
			generators.put(diskCacheDir.getAbsolutePath(), generator);
		}
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
		loadingImage = drawable;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
		loadFailedImage = drawable;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(Bitmap bitmap) {
		loadFailedImage = new BitmapDrawable(context.getResources(), bitmap);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		// The loading image always goes into the background, even for an ImageView, while xUtils
		// sets it as the ImageView's image.
		if (loadingImage != null) {
			container.setBackground(loadingImage);
		}
		new Thread("BitmapUtils") {
			@Override
			public void run() {
				BitmapLoadFrom from = BitmapLoadFrom.MEMORY_CACHE;
				Bitmap bitmap = null;
				synchronized (memoryCache) {
					if (memoryCacheEnabled) {
						bitmap = memoryCache.get(uri);
					}
				}
				try {
					if (bitmap == null) {
						File cached = getBitmapFileFromDiskCache(uri);
						from = cached != null ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
						byte[] data = read(cached != null ? cached.getAbsolutePath() : uri);
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						if (bitmap != null && cached == null && diskCacheEnabled && uri != null) {
							diskCacheDir.mkdirs();
							FileOutputStream out = new FileOutputStream(cacheFile(uri));
							out.write(data);
							out.close();
						}
						if (bitmap != null && displayConfig.round) {
							bitmap = round(bitmap);
						}
						if (bitmap != null && memoryCacheEnabled) {
							synchronized (memoryCache) {
								memoryCache.put(uri, bitmap);
							}
						}
					}
				} catch (IOException e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callBack.onLoadCompleted(container, uri, result, displayConfig, loadFrom);
						} else {
							callBack.onLoadFailed(container, uri, loadFailedImage);
						}
					}
				});
			}
		}.start();
	}

	public File getBitmapFileFromDiskCache(String uri) {
		if (uri == null) {
			return null;
		}
		File file = cacheFile(uri);
		return file.isFile() ? file : null;
	}

	public void clearCache() {
		synchronized (memoryCache) {
			memoryCache.clear();
		}
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public void clearCache(String uri) {
		synchronized (memoryCache) {
			memoryCache.remove(uri);
		}
		File file = getBitmapFileFromDiskCache(uri);
		if (file != null) {
			file.delete();
		}
	}

	private File cacheFile(String uri) {
		FileNameGenerator generator;
		synchronized (generators) {
			generator = generators.get(diskCacheDir.getAbsolutePath());
		}
		// With no generator, the name is the hex of the uri's hashCode, while xUtils defaults to
		// an MD5 of the uri.
		String name = generator != null ? generator.generate(uri) : Integer.toHexString(uri.hashCode());
		return new File(diskCacheDir, name);
	}

	private byte[] read(String uri) throws IOException {
		InputStream in;
		HttpURLConnection conn = null;
		if (uri == null) {
			throw new IOException("no uri");
		} else if (uri.startsWith("http://") || uri.startsWith("https://")) {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(connectTimeout);
			in = conn.getInputStream();
		} else if (uri.startsWith("assets/")) {
			in = context.getAssets().open(uri.substring("assets/".length()));
		} else {
			in = new FileInputStream(uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap round(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}
}
