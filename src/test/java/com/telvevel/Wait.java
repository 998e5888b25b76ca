package com.telvevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Waits for work that the app's Timer threads post back to the UI thread. */
final class Wait {
	private Wait() {
	}

	/** Idles the main looper until the value is neither null nor false, for up to 30 s. */
	static <T> T until(Supplier<T> value) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs tasks already posted to the main looper first, so values they set are seen on
			// this pass.
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.get();
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, so the loop ends here.
				fail("timed out waiting");
			}
			// A real sleep gives other threads time to post work before the next pass.
			Thread.sleep(50);
		}
	}
}
