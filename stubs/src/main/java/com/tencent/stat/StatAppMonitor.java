/* Stand-in for Tencent MTA statistics (com.tencent.stat), a reporting service not rebuilt here: accepts the values, keeps nothing. */
package com.tencent.stat;

/**
 * Every setter ignores its value, unlike MTA, whose monitor keeps them for reporting.
 */
public class StatAppMonitor {
	public StatAppMonitor(String interfaceName) {
	}

	public void setMillisecondsConsume(long millis) {
	}

	public void setReturnCode(int code) {
	}

	public void setReqSize(long size) {
	}

	public void setRespSize(long size) {
	}

	public void setSampling(int sampling) {
	}

	public void setResultType(int type) {
	}
}
