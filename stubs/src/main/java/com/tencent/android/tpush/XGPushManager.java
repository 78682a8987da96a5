/* Stand-in for Tencent XG push (com.tencent.android.tpush), a push service not rebuilt here: accepts the registration. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	/**
	 * Empty body, so no device is ever registered for push.
	 */
	public static void registerPush(Context context) {
	}
}
