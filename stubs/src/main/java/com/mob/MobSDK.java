/* Stand-in for MobSDK (com.mob), the sharing service's sign-up, not rebuilt here: it keeps the keys it is given. */
package com.mob;

import android.content.Context;

public class MobSDK {
	public static String appKey;
	public static String appSecret;

	/**
	 * Only stores the keys; the real MobSDK registers the app with its service.
	 */
	public static void init(Context context, String appKey, String appSecret) {
		MobSDK.appKey = appKey;
		MobSDK.appSecret = appSecret;
	}
}
