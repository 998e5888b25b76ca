/*
 * Starts the app the way the launcher would, runs the splash screen under Robolectric, and checks
 * that it shows the expected image, then starts the spray screen and finishes itself.
 */
package com.telvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensSprayScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telvevel");
		about splash = Robolectric.buildActivity(about.class, launch).setup().get();
		ImageView image = splash.findViewById(R.id.about);
		assertEquals(R.drawable.default1, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The next activity is not started during setup, so this polls, idling the main looper
		// each time, until an Intent is recorded or 30 s pass.
		Intent next = Wait.until(() -> shadowOf(splash).getNextStartedActivity());
		assertEquals(SprycanActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
