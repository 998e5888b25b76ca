/*
 * Tests the paint screen's menus under Robolectric: the three background sources, the store's
 * three shop zones and its back key, the About logos, and the other-apps entry. Each test builds a
 * fresh SPPaint in setUp. Background results are handed back with receiveResult using the very
 * intent SPPaint started, so its result handling runs as after a real pick. Native graphics give
 * real bitmaps, so sizes can be checked, and PhoneMediaStore makes album reads decode the chosen
 * file.
 */
package com.telvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode is needed for real PNG encoding and decoding and for true bitmap sizes. The
 * shadow in the Config applies to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackgroundStoreAboutTest.PhoneMediaStore.class)
public class BackgroundStoreAboutTest {

	/** Reads the picture's file as the phone does; Robolectric's own shadow returns a fixed bitmap. */
	@Implements(MediaStore.Images.Media.class)
	public static class PhoneMediaStore {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			// Try-with-resources closes the stream even when decoding throws.
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	/**
	 * These ids are passed to clickMenuItem and must match the ids of the items in SPPaint's
	 * options menu.
	 */
	private static final int BACKGROUND_MENU = 3, STORE_MENU = 4, ABOUT_MENU = 5, OTHER_APPS_MENU = 6;
	/**
	 * These are positions in the background chooser's list, in the order it shows them.
	 */
	private static final int ARTIST = 0, CAMERA = 1, ALBUMS = 2;

	private SPPaint screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(SPPaint.class).setup().get();
	}

	/**
	 * Opens the background menu and picks a source, then waits for the activity SPPaint starts for
	 * a result. The returned request's intent is what receiveResult needs later.
	 */
	private IntentForResult background(int item) throws InterruptedException {
		shadowOf(screen).clickMenuItem(BACKGROUND_MENU);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return Wait.until(() -> shadowOf(screen).getNextStartedActivityForResult());
	}

	/**
	 * PNG is lossless, so the quality value has no effect. The pixels are blank; only the width
	 * and height matter to the tests.
	 */
	private void writePng(File file, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * The background must have been set as a BitmapDrawable, or this cast throws.
	 */
	private void assertBackgroundSize(int width, int height) {
		Bitmap shown = ((BitmapDrawable) screen.mView.getBackground()).getBitmap();
		assertEquals(width, shown.getWidth());
		assertEquals(height, shown.getHeight());
	}

	private Intent opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void artistPickBecomesBackground() throws Exception {
		IntentForResult request = background(ARTIST);
		Activity artist = Robolectric.buildActivity(ImageArtist.class, request.intent).setup().get();
		GridView grid = artist.findViewById(R.id.gridview);
		// The grid shows thumbnails, so item 0 is bg01s, not the full image.
		assertEquals(20, grid.getAdapter().getCount());
		assertEquals(R.drawable.bg01s, grid.getAdapter().getItem(0));
		// Position 4 is the fifth image, so the background below must come from bg05.
		grid.performItemClick(null, 4, 4);
		assertTrue(artist.isFinishing());
		shadowOf(screen).receiveResult(request.intent, shadowOf(artist).getResultCode(),
				shadowOf(artist).getResultIntent());
		assertEquals(R.drawable.bg05, shadowOf(screen.mView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void albumImageIsStretchedAndLandscapeTurned() throws Exception {
		IntentForResult request = background(ALBUMS);
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());
		File picture = File.createTempFile("album", ".png");
		writePng(picture, 40, 60);
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The 40 by 60 picture is stretched to the screen's width by its height less 50, so its
		// aspect ratio is not kept.
		assertBackgroundSize(screen.width, screen.height - 50);

		writePng(picture, 60, 40);
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The 60 by 40 picture ends at the same size as the portrait one.
		assertBackgroundSize(screen.width, screen.height - 50);
	}

	@Test
	public void cameraPictureBecomesBackgroundAndTempFileGoes() throws Exception {
		IntentForResult request = background(CAMERA);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// The test writes the file at the EXTRA_OUTPUT path SPPaint asked for, doing the camera's
		// part.
		File picture = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writePng(picture, 60, 40);
		// The empty result intent means SPPaint has to read the file it named itself. The next
		// checks show it scales the file and then deletes it.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		assertBackgroundSize(screen.width, screen.height - 50);
		assertFalse(picture.exists());
	}

	@Test
	public void cameraWithoutFileUsesThumbnail() throws Exception {
		IntentForResult request = background(CAMERA);
		// With no file written, the bitmap in the "data" extra is used and still scaled to the
		// same size.
		Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, thumbnail);
		assertBackgroundSize(screen.width, screen.height - 50);
	}

	@Test
	public void storeZonesOpenShopPagesAndBackLeaves() throws Exception {
		shadowOf(screen).clickMenuItem(STORE_MENU);
		Intent store = opened(screen);
		// pages and zones are parallel: zone i must open page i.
		String[] pages = { "we-bomb", "comics-prod", "artistexclusives" };
		int[] zones = { R.id.onButton, R.id.onButton1, R.id.onButton2 };
		for (int i = 0; i < zones.length; i++) {
			// A fresh shop screen is built for each zone because every click finishes the current
			// one.
			Activity shop = Robolectric.buildActivity(ShopActivity.class, store).setup().get();
			shop.findViewById(zones[i]).performClick();
			assertTrue(shop.isFinishing());
			Intent page = opened(shop);
			String url = "http://shop.example/spraycan/" + pages[i] + ".html";
			assertEquals(url, page.getStringExtra("single"));
			Activity web = Robolectric.buildActivity(WebSample.class, page).setup().get();
			WebView view = web.findViewById(R.id.webview);
			assertEquals(url, shadowOf(view).getLastLoadedUrl());
		}
		Activity shop = Robolectric.buildActivity(ShopActivity.class, store).setup().get();
		// Only the back key is sent, with no click, and the shop screen still finishes.
		shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shop.isFinishing());
	}

	@Test
	public void aboutLogosOpenPartnerPages() {
		shadowOf(screen).clickMenuItem(ABOUT_MENU);
		GridView logos = ShadowDialog.getLatestDialog().findViewById(R.id.logoview);
		// Logo i must open site i. The dialog stays open, so the loop taps every logo in the same
		// dialog.
		String[] sites = { "vendor-a", "partner-b", "partner-c", "partner-d" };
		assertEquals(sites.length, logos.getAdapter().getCount());
		for (int i = 0; i < sites.length; i++) {
			// A null view is passed, since the click listener only uses the position.
			logos.performItemClick(null, i, i);
			Intent browser = opened(screen);
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://www." + sites[i] + ".example", browser.getDataString());
		}
	}

	@Test
	public void otherAppsOpensGamesPage() {
		// This menu item opens a browser intent directly, with no dialog in between.
		shadowOf(screen).clickMenuItem(OTHER_APPS_MENU);
		Intent browser = opened(screen);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vendor-a.example/gamesandmobile.php", browser.getDataString());
	}
}
