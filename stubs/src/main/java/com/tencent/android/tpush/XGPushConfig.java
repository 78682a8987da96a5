/* Stand-in for Tencent XG push (com.tencent.android.tpush), a push service not rebuilt here: accepts the call. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	/**
	 * Empty body, so debug logging never turns on, unlike XG push.
	 */
	public static void enableDebug(Context context, boolean debug) {
	}
}
