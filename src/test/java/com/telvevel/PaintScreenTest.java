/*
 * Tests the drawing screen under Robolectric: finger strokes into mBitmap, the paint menu's colour
 * picker, brush dialog and eraser, saving to the photo album, shake-to-erase, shaker removal on
 * destroy, and the fallback banner. The fake accelerometer is added before SPPaint is built, so
 * the shaker finds a sensor. mPaint is read by reflection to check colour, width, mask filter and
 * transfer mode. The tests rely on a starting colour of red and a starting size of 17.
 */
package com.telvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;

import com.admob.android.ads.AdView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics make the bitmap's pixels real, so a stroke can be checked pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintScreenTest {

	/**
	 * These ids must match the items in SPPaint's options menu.
	 */
	private static final int PAINT_MENU = 1, SAVE_MENU = 2;

	private Accelerometer accelerometer;
	private SPPaint screen;

	@Before
	public void setUp() {
		// This must come before building the screen, because Shaker looks up the default
		// accelerometer in its constructor.
		accelerometer = new Accelerometer();
		screen = Robolectric.buildActivity(SPPaint.class).setup().get();
	}

	private Paint paint() {
		return ReflectionHelpers.getField(screen, "mPaint");
	}

	/**
	 * Draws a horizontal stroke from x 50 to 150 at height y, so pixel (100, y) lies on it.
	 */
	private void stroke(float y) {
		screen.mView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
		screen.mView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, y, 0));
		screen.mView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, y, 0));
	}

	private void paintMenu(int item) {
		shadowOf(screen).clickMenuItem(PAINT_MENU);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * Idling the main looper lets the picker appear before the latest dialog is read.
	 */
	private ColorPickerDialog picker() {
		paintMenu(0);
		shadowOf(Looper.getMainLooper()).idle();
		return (ColorPickerDialog) ShadowDialog.getLatestDialog();
	}

	private SeekBar sizeBar(ColorPickerDialog dialog) {
		return Views.find(dialog.getWindow().getDecorView(), SeekBar.class);
	}

	private void pickBrush(int position) {
		paintMenu(1);
		GridView brushes = ShadowDialog.getLatestDialog().findViewById(R.id.brushview);
		brushes.performItemClick(null, position, position);
	}

	/**
	 * A 4 g reading starts a shake. A 1 g reading 500 ms later, with zero force beyond gravity,
	 * ends it, so one full shake is reported.
	 */
	private void shake() {
		accelerometer.reading(4, 0);
		accelerometer.reading(1, 500);
	}

	@Test
	public void fingerStrokeIsCommittedInPaintColour() {
		stroke(100);
		assertEquals(Color.RED, screen.mBitmap.getPixel(100, 100));
	}

	@Test
	public void pickerSetsColourAndBrushSize() {
		ColorPickerDialog dialog = picker();
		// A new picker's slider shows the starting size, 17.
		assertEquals(17, sizeBar(dialog).getProgress());
		ColorPickerDialog.ColorWheel wheel = Views.find(dialog.getWindow().getDecorView(),
				ColorPickerDialog.ColorWheel.class);
		float middle = wheel.getMeasuredWidth() / 2f;
		// The touch is straight below the centre and 5 pixels above the bottom edge, inside the
		// ring. So atan2(dy, 0) gives a hue of 90, which is checked below.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, middle * 2 - 5, 0));
		// The size changes while the picker is still open, because the slider reports each change
		// at once.
		sizeBar(dialog).setProgress(25);
		// A release at the exact centre commits the chosen hue and closes the picker.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, middle, middle, 0));
		assertEquals(Color.HSVToColor(new float[] { 90, 1, 1 }), paint().getColor());
		// A slider value of 25 gives a width of 40, because sizes above 20 get 15 added.
		assertEquals(40, paint().getStrokeWidth(), 0);
		// The reopened picker shows 25, not 40, so the slider keeps the chosen value rather than
		// the widened width.
		assertEquals(25, sizeBar(picker()).getProgress());
	}

	@Test
	public void sizesAbove20AreWidenedBy15() {
		// Each pair is a slider value and its expected stroke width: 20 is kept, and 21 is the
		// first to be widened, to 36.
		int[][] sizes = { { 20, 20 }, { 21, 36 } };
		for (int[] size : sizes) {
			sizeBar(picker()).setProgress(size[0]);
			assertEquals(size[1], paint().getStrokeWidth(), 0);
			assertEquals(size[0], sizeBar(picker()).getProgress());
		}
	}

	@Test
	public void brushPatternSetsFilterAndCloses() {
		pickBrush(0);
		assertTrue(paint().getMaskFilter() instanceof EmbossMaskFilter);
		// Picking a brush closes the brush dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void brushPatternsToggleAndClear() {
		// Picking the same pattern twice turns it off. Picking a different pattern replaces the
		// current one, and pattern 2 clears any filter.
		pickBrush(0);
		pickBrush(0);
		assertNull(paint().getMaskFilter());
		pickBrush(1);
		assertTrue(paint().getMaskFilter() instanceof BlurMaskFilter);
		pickBrush(1);
		assertNull(paint().getMaskFilter());
		pickBrush(0);
		pickBrush(1);
		assertTrue(paint().getMaskFilter() instanceof BlurMaskFilter);
		pickBrush(2);
		assertNull(paint().getMaskFilter());
	}

	@Test
	public void eraserClearsUntilNextMenuChoice() {
		// The size is set to 5 here. The eraser still ends up at 17, so it sets its own width.
		sizeBar(picker()).setProgress(5);
		stroke(100);
		paintMenu(2);
		assertEquals(17, paint().getStrokeWidth(), 0);
		stroke(100);
		// The erased pixel is fully transparent (0), not white.
		assertEquals(0, screen.mBitmap.getPixel(100, 100));
		// Only opening the paint menu, with no item chosen, is enough to end eraser mode.
		shadowOf(screen).clickMenuItem(PAINT_MENU);
		assertNull(paint().getXfermode());
	}

	private CharSequence save() {
		shadowOf(screen).clickMenuItem(SAVE_MENU);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void saveInsertsDrawingIntoPhotoAlbum() {
		stroke(100);
		assertEquals("Picture save to photo album", save());
		// Saving also writes the drawing to the file at FilePath.
		assertTrue(new File(screen.FilePath).length() > 0);
		// A phone without a media store: the insert fails.
		ShadowContentResolver.registerProviderInternal("media", null);
		assertEquals("Picture could not be saved", save());
	}

	@Test
	public void shakeAsksToEraseOnceYesClearsNoKeeps() {
		stroke(100);
		// A stroke must be on screen first, so the later checks can see whether it was kept or
		// erased.
		shake();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to erase this screen?", shadowOf(prompt).getMessage());
		// A second shake while the prompt is showing does not open a new prompt; the same dialog
		// stays the latest one.
		shake();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper is idled so work posted by the button runs before the pixel is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, screen.mBitmap.getPixel(100, 100));

		shake();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes clears the red stroke to transparent.
		assertEquals(0, screen.mBitmap.getPixel(100, 100));
	}

	@Test
	public void closedPaintScreenStopsListeningForShakes() {
		SPPaint closed = Robolectric.buildActivity(SPPaint.class).setup().destroy().get();
		Object shaker = ReflectionHelpers.getField(closed, "shaker");
		// After destroy, the shaker stored by the screen is no longer among the sensor's
		// listeners.
		assertFalse(shadowOf(accelerometer.sensors).getListeners().contains(shaker));
	}

	@Test
	public void bannerWithoutAdOpensVendorPage() {
		// Idling first lets the banner settle before the click, so the click goes to the fallback
		// page.
		shadowOf(Looper.getMainLooper()).idle();
		Views.find(screen.getWindow().getDecorView(), AdView.class).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vendor-a.example", browser.getDataString());
	}
}
