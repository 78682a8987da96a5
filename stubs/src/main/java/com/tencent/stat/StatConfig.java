/* Stand-in for Tencent MTA statistics (com.tencent.stat), a reporting service not rebuilt here: accepts the settings. */
package com.tencent.stat;

public class StatConfig {
	/**
	 * Empty bodies, so no debug logging or crash catching is set up.
	 */
	public static void setDebugEnable(boolean enable) {
	}

	public static void setAutoExceptionCaught(boolean caught) {
	}
}
