/*
 * Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here. A platform
 * keeps the last params it was asked to share, where a test can read them, and reports the share
 * as complete to its listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams extends HashMap<String, Object> {
		public void setTitle(String title) {
			put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			put("text", text);
		}

		public void setImagePath(String imagePath) {
			put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			put("url", url);
		}

		public void setAddress(String address) {
			put("address", address);
		}

		public void setShareType(int shareType) {
			put("shareType", shareType);
		}
	}

	private final String name;
	private PlatformActionListener listener;
	/** What the last share handed to this platform. */
	public ShareParams lastShared;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Empty in this stub, while ShareSDK's removeAccount drops the platform's stored authorization
	 * and, when removeCookie is true, its cookies too.
	 */
	public void removeAccount(boolean removeCookie) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		lastShared = params;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
