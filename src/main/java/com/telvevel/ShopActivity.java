/*
 * Shows a full-screen shop screen made of three transparent buttons laid over the layout's
 * artwork, each opening a shop page in WebSample. The buttons' heights come from decoded drawables
 * and the display height, so the tap areas line up with the store images. Each tap puts a URL in
 * the "single" extra, starts WebSample in a new task and closes this screen. The back key and
 * onDestroy both force finalization and garbage collection, and onDestroy prints the allocated
 * native heap in megabytes.
 */
package com.telvevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class ShopActivity extends Activity {
	/**
	 * Display size and the three button heights, all in pixels, filled once in onCreate.
	 */
	int width, height, bottonH1, bottonH2, bottonH3;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so the title bar and fullscreen
		// flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.shop);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		System.out.println(height);
		System.out.println(height / 3);
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.store_top);
		Bitmap b1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.store_bottom_wrkd);
		Bitmap b2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.store_bottom);
		bottonH1 = b.getHeight();
		bottonH2 = b1.getHeight();
		// The third button fills what remains above the bottom image; a display 800 high with a
		// 200-high image gives 600.
		bottonH3 = (height - b2.getHeight());
		Button onButton = (Button) findViewById(R.id.onButton);
		// Sizing the buttons to the image heights keeps each transparent tap area over its
		// matching part of the artwork.
		onButton.setHeight(bottonH1);
		onButton.setBackgroundColor(Color.TRANSPARENT);
		onButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent myIntent = new Intent(getBaseContext(), WebSample.class);
				myIntent
						.putExtra("single",
								"http://shop.example/spraycan/we-bomb.html");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(myIntent, 2);
				// Closing the shop means it is not left beneath the web page.
				finish();

			}
		});
		Button onButton1 = (Button) findViewById(R.id.onButton1);
		onButton1.setHeight(bottonH2);
		onButton1.setBackgroundColor(Color.TRANSPARENT);
		onButton1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent myIntent = new Intent(getBaseContext(), WebSample.class);
				myIntent
						.putExtra("single",
								"http://shop.example/spraycan/comics-prod.html");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(myIntent, 2);
				finish();

			}
		});
		Button onButton2 = (Button) findViewById(R.id.onButton2);
		onButton2.setHeight(bottonH3);
		onButton2.setBackgroundColor(Color.TRANSPARENT);
		onButton2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent myIntent = new Intent(getBaseContext(), WebSample.class);
				myIntent
						.putExtra("single",
								"http://shop.example/spraycan/artistexclusives.html");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(myIntent, 2);
				finish();

			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled here.
		boolean result = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
            try {
				System.runFinalization();
				System.gc();
            	finish();
            } catch (Exception e) {
                    System.out.println(e);
            }
            break;

		default:
			// Any other key gets the default Activity handling and its result.
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		System.runFinalization();
		System.gc();
		Runtime runtime = Runtime.getRuntime();
		runtime.gc();

		long used = runtime.totalMemory() - runtime.freeMemory();
		// The byte count is divided by 1048576 and truncated, so 5,000,000 bytes prints as 4 MB.
		int dalvikHeap = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
		String result = String.format("onResume - Memory Allocated: %d MB",
				dalvikHeap);
		System.out.println("MEMMORY ALLOCATION" + "stop" + result);
	}
}
