package com.telvevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command (mvn -B -q test -Dtest=Launch), not part of the test run: it does
 * the phone's part, starting the app's launcher activity and each activity the app then asks
 * for, and prints the screens in the order they come to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> screen = show(RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.telvevel"));
		// Follows the chain of started activities until the spray screen is in front. Each step
		// waits for the current screen to ask for the next one.
		while (!(screen.get() instanceof SprycanActivity)) {
			Activity current = screen.get();
			ActivityController<? extends Activity> next = show(
					Wait.until(() -> shadowOf(current).getNextStartedActivity()));
			// Only finishing screens are torn down; the others stay behind as the back stack would
			// keep them.
			if (current.isFinishing()) {
				screen.pause().stop().destroy();
			}
			screen = next;
		}
		SprycanActivity spray = (SprycanActivity) screen.get();
		// touch becomes 1 when the splash ends.
		Wait.until(() -> spray.touch == 1);
		System.out.println("Spray screen ready: splash over, paint button shown");
	}

	private static ActivityController<? extends Activity> show(Intent intent) throws Exception {
		// The class comes from the intent's component, so every started intent must name an
		// explicit activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Screen: " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup();
	}
}
