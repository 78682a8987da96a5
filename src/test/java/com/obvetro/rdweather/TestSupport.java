package com.obvetro.rdweather;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.StrictMode;

import com.obvetro.rdweather.util.HttpHelper;

import java.util.concurrent.Callable;

import org.junit.Before;

/** The base of the app's tests: waits for the app's background threads, running what they post to the main thread. */
public abstract class TestSupport {

	/**
	 * HttpHelper's StrictMode policy ends the process on a resource left unclosed. The test JVM
	 * runs one app after another, and each leaves its databases open when its test ends, so the
	 * tests keep the policy's log and drop its death.
	 */
	@Before
	public void keepTheTestRunAlive() {
		HttpHelper.httpUtils.toString();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
	}

	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out");
	}
}
