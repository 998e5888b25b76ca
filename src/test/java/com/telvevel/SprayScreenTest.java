package com.telvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SprayScreenTest {

	private Accelerometer accelerometer;
	private SprycanActivity screen;

	@Before
	public void setUp() {
		// Robolectric stands in for the phone: its accelerometer and its audio device.
		accelerometer = new Accelerometer();
		// Every source gets an empty MediaInfo, so Robolectric's shadow player accepts whatever
		// source the screen sets.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo());
		screen = Robolectric.buildActivity(SprycanActivity.class).setup().get();
	}

	private void splashEnds() throws InterruptedException {
		Wait.until(() -> screen.touch == 1);
	}

	private void touch(int action, float x, float y) {
		screen.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private ShadowSoundPool sounds() {
		// The SoundPool is private inside the sound manager, so it is reached by reflection.
		return shadowOf((SoundPool) ReflectionHelpers.getField(screen.mSoundManager, "mSoundPool"));
	}

	private Drawable can() {
		return ((ImageView) screen.findViewById(R.id.simple_anim)).getBackground();
	}

	@Test
	public void splashEndsWithTouchPaintButtonSoundAndShaker() throws Exception {
		assertEquals(0, screen.touch);
		ImageView loading = screen.findViewById(R.id.loadsplash);
		Wait.until(() -> loading.getBackground() instanceof AnimationDrawable
				&& ((AnimationDrawable) loading.getBackground()).isRunning());
		splashEnds();
		ImageView paint = screen.findViewById(R.id.paintbt);
		assertEquals(View.VISIBLE, paint.getVisibility());
		assertEquals(R.drawable.btn_paint, shadowOf(paint.getDrawable()).getCreatedFromResId());
		// A Shaker is registered on the accelerometer only by the time the splash is over.
		assertTrue(shadowOf(accelerometer.sensors).getListeners().stream().anyMatch(l -> l instanceof Shaker));
		screen.mSoundManager.playSound(1);
		// Sound id 1 plays the shake sound resource.
		assertTrue(sounds().wasResourcePlayed(R.raw.aerosolsprayshakebit));
	}

	@Test
	public void screenClosedDuringSplashMakesNoShaker() throws Exception {
		SprycanActivity closed = Robolectric.buildActivity(SprycanActivity.class).setup().destroy().get();
		// The test waits five seconds and drains the main looper so the splash's end step has had
		// its chance to run. touch staying 0 and no shaker show that step did nothing on the
		// destroyed screen.
		Thread.sleep(5000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, closed.touch);
		assertNull(ReflectionHelpers.getField(closed, "shaker"));
	}

	@Test
	public void pressSpraysAndReleaseStops() throws Exception {
		splashEnds();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		ImageView spray = screen.findViewById(R.id.spry);
		AnimationDrawable animation = (AnimationDrawable) spray.getBackground();
		assertEquals(View.VISIBLE, spray.getVisibility());
		assertEquals(R.anim.spray, shadowOf(animation).getCreatedFromResId());
		assertTrue(animation.isRunning());
		assertTrue(screen.player.isPlaying());
		assertTrue(screen.player.isLooping());

		touch(MotionEvent.ACTION_UP, 100, 200);
		assertEquals(View.INVISIBLE, spray.getVisibility());
		assertFalse(animation.isRunning());
		// The release frees the player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.player).getState());
		// After the release, the can goes back to its plain animation.
		assertEquals(R.anim.simple_animation, shadowOf(can()).getCreatedFromResId());
	}

	@Test
	public void pressesInTopBandOrDuringSplashDoNothing() throws Exception {
		// Before the splash ends, a press creates no player.
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertNull(screen.player);
		splashEnds();
		// A press at y 49 is ignored and one at y 50 is taken, so presses in the band above y 50
		// do nothing.
		touch(MotionEvent.ACTION_DOWN, 100, 49);
		assertNull(screen.player);
		touch(MotionEvent.ACTION_DOWN, 100, 50);
		assertTrue(screen.player.isPlaying());
	}

	@Test
	public void shakesCycleTheCanColours() throws Exception {
		splashEnds();
		// These are the can animations in the order successive shakes show them.
		int[] cans = { R.anim.icang, R.anim.icank, R.anim.iconp, R.anim.icanr, R.anim.icanb };
		for (int i = 0; i < cans.length; i++) {
			accelerometer.reading(4, 0);
			assertTrue(((AnimationDrawable) can()).isRunning());
			// A loop value of −1 repeats the shake sound for as long as the shake lasts.
			assertEquals(-1, sounds().getResourcePlaybacks(R.raw.aerosolsprayshakebit).get(0).loop);
			accelerometer.reading(1, 500);
			assertEquals(cans[i], shadowOf(can()).getCreatedFromResId());
			// flage goes 2, 3, 4 and 5 over the first four shakes, then wraps to 1 on the fifth.
			assertEquals(i == 4 ? 1 : i + 2, screen.flage);
		}
	}

	@Test
	public void shakerStartsOverThresholdOnceAndEndsAfterGap() throws Exception {
		splashEnds();
		// A 2.5 g reading, 1.5 beyond gravity, is below the screen's threshold and plays nothing.
		accelerometer.reading(2.5, 0);
		assertFalse(sounds().wasResourcePlayed(R.raw.aerosolsprayshakebit));
		accelerometer.reading(4, 10);
		accelerometer.reading(4, 10);
		accelerometer.reading(4, 10);
		List<ShadowSoundPool.Playback> plays = sounds().getResourcePlaybacks(R.raw.aerosolsprayshakebit);
		// Three strong readings 10 ms apart make one shake, so the sound starts only once.
		assertEquals(1, plays.size());
		accelerometer.reading(1, 400);
		// 400 ms after the last strong reading the shake has not ended, but by 500 ms it has. So
		// the screen's gap is at least 400 and under 500 ms.
		assertEquals(1, screen.flage);
		accelerometer.reading(1, 100);
		assertEquals(2, screen.flage);
	}

	@Test
	public void paintBoxOpensPaintScreen() throws Exception {
		splashEnds();
		// The point (200, 350) lies inside the paint box.
		touch(MotionEvent.ACTION_DOWN, 200, 350);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SPPaint.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bannerWithoutAdOpensSponsorPage() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.ad1).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.adsponsor.example", browser.getDataString());

		// Building the about activity and idling lets its banner fail to load. The first log under
		// that tag is the failure message.
		Robolectric.buildActivity(about.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failed to receive ad", ShadowLog.getLogsForTag("foo-app").get(0).msg);
	}
}
