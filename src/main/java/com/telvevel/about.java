/*
 * Shows a full-screen about screen with an ad banner and an image, then after two seconds opens
 * SprycanActivity and closes itself. Native heap use is printed in megabytes when the object is
 * built, after layout and on destroy. The Timer held in t runs the switch on its own thread, and
 * onDestroy cancels it.
 */
package com.telvevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.admob.android.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class about extends Activity {

	private AdView example_adview;
	public Timer t;

	/**
	 * Runs before onCreate, so this figure comes before the layout and images load; dividing by
	 * 1048576 truncates, so 1.9 MB prints as 1.
	 */
	public about() {
		// Getting the native heap allocated size
		int usedMegs1 = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
		String usedMegsString1 = String.format("About- Memory Allocated: %d MB", usedMegs1);
		System.out.println("StartMEMMORY ALLOCATION==>1" + usedMegsString1);
		Debug.resetGlobalAllocSize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about);

		// Any failure setting up the ad is only printed, so the screen still shows without it.
		try {
			example_adview = (AdView) findViewById(R.id.ad);
			example_adview.setBackgroundResource(R.drawable.elitegudz_ad);
			example_adview.requestFreshAd();
			example_adview.setAdListener(new SPryAdListener());
		} catch (Exception ex) {
			System.out.println(ex);
		}
		ImageView img2 = (ImageView) findViewById(R.id.about);
		img2.setVisibility(View.VISIBLE);
		img2.setImageResource(R.drawable.default1);
		// Getting the native heap allocated size
		int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);

		// Formatting it for better output
		String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);

		System.out.println("AboutMEMMORY ALLOCATION==>2" + usedMegsString);
		MyAnimationRoutine mar = new MyAnimationRoutine();
		// Timer(false) uses a non-daemon thread, and the task fires once, 2000 ms after
		// scheduling.
		t = new Timer(false);
		t.schedule(mar, 2000);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = true;
		// Back is consumed here with result true; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			ImageView img2 = (ImageView) findViewById(R.id.about);
			img2.setImageResource(R.drawable.blank_white_shape);
			img2.destroyDrawingCache();
			// Cancelling drops the pending switch when the screen closes within the two seconds.
			t.cancel();
			Runtime info = Runtime.getRuntime();
			System.gc();
			info.gc();
			Debug.resetThreadAllocSize();
			Debug.resetGlobalAllocSize();
			int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
			String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
			System.out.println("AboutDEstroyMEMMORY ALLOCATION==>3" + usedMegsString);

		} catch (Exception ex) {
			Log.d("Destry", ex.toString());
		}

	}

	/**
	 * Runs on the timer's thread, not the UI thread.
	 */
	class MyAnimationRoutine extends TimerTask {
		@Override
		public void run() {

			Runtime info = Runtime.getRuntime();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			info.gc();
			System.gc();
			Debug.resetThreadAllocSize();
			Debug.resetGlobalAllocSize();

			// The explicit intent names the next screen directly, and finish removes this one from
			// the back stack.
			Intent explicitIntent = new Intent(about.this, SprycanActivity.class);
			about.this.startActivity(explicitIntent);
			about.this.finish();
		}
	}

}
