/* Stand-in for Tencent MTA statistics (com.tencent.stat), a reporting service not rebuilt here: accepts the calls, sends nothing. */
package com.tencent.stat;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

/**
 * Every method is empty, so no page time, event, speed test, exception or monitor value is ever
 * sent, unlike MTA.
 */
public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
	}

	public static void trackCustomKVEvent(Context context, String event, Properties properties) {
	}

	public static void testSpeed(Context context, Map<String, Integer> hosts) {
	}

	public static void reportException(Context context, Throwable throwable) {
	}

	public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
	}
}
