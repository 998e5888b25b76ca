/*
 * Shows a dialog with a hue wheel above a brush-size slider, both sized to two thirds of the
 * screen width passed to the constructor. The constructor only stores the listeners, the start
 * colour and the size, and onCreate builds the layout. The wheel's centre paint holds the pending
 * colour. A drag outside the centre recolours it, and a release inside the centre hands that
 * colour to the colour listener and dismisses the dialog. Slider changes go straight to the size
 * listener, with no confirm step.
 */
package com.telvevel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour wheel and brush-size slider, sized from the screen width. Touching the ring shows that
 * colour in the centre; tapping the centre hands it on and closes. The slider hands on each size.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	public interface OnBrushSizeChangeListener {
		void onBrushSizeChange(float brushSize);
	}

	/** Largest size the slider offers; sizes above 20 are widened by SPPaint. */
	private static final int MAX_BRUSH_SIZE = 50;

	private final OnColorChangedListener mColorListener;
	private final OnBrushSizeChangeListener mSizeListener;
	private final int mInitialColor;
	private final float mBrushSize;
	private final int mWheelSize;

	public ColorPickerDialog(Context context, OnColorChangedListener colorListener, int initialColor,
			OnBrushSizeChangeListener sizeListener, float brushSize, int screenWidth) {
		super(context);
		mColorListener = colorListener;
		mInitialColor = initialColor;
		mSizeListener = sizeListener;
		mBrushSize = brushSize;
		// The multiply comes before the integer divide so the fraction is kept: a 480-pixel width
		// gives a 320-pixel wheel and slider.
		mWheelSize = screenWidth * 2 / 3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Color and Brush Size");
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(new ColorWheel(getContext()));
		SeekBar size = new SeekBar(getContext());
		size.setMax(MAX_BRUSH_SIZE);
		// The cast drops any fraction, so a size of 17.6 starts the slider at 17.
		size.setProgress((int) mBrushSize);
		size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// fromUser is not checked, so a programmatic setProgress also reports a size. The
			// setProgress call above runs before this listener is attached, so it reports nothing.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mSizeListener.onBrushSizeChange(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(size, new LinearLayout.LayoutParams(mWheelSize, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	/** A ring of all hues around a centre circle that shows the chosen colour. */
	class ColorWheel extends View {
		private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint mCenter = new Paint(Paint.ANTI_ALIAS_FLAG);

		ColorWheel(Context context) {
			super(context);
			// There are seven stops at 0, 60, …, 360 degrees. The last one repeats the first hue,
			// so the sweep closes without a seam.
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				hues[i] = Color.HSVToColor(new float[] { i * 60, 1, 1 });
			}
			// The centre (0, 0) works because onDraw translates the canvas to the wheel's middle
			// first. Null positions spread the stops evenly around the circle.
			mRing.setShader(new SweepGradient(0, 0, hues, null));
			mRing.setStyle(Paint.Style.STROKE);
			// The ring is an eighth of the wheel wide, for example 40 pixels on a 320-pixel wheel.
			mRing.setStrokeWidth(mWheelSize / 8f);
			mCenter.setColor(mInitialColor);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The measure specs are ignored, so the view is always a square of mWheelSize.
			setMeasuredDimension(mWheelSize, mWheelSize);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.translate(mWheelSize / 2f, mWheelSize / 2f);
			// Half the stroke width is taken off the radius so the ring's outer edge meets the
			// view's edge. For a 320-pixel wheel the radius is (320 − 40) / 2 = 140, and the ring
			// spans 120 to 160.
			canvas.drawCircle(0, 0, (mWheelSize - mRing.getStrokeWidth()) / 2, mRing);
			canvas.drawCircle(0, 0, mWheelSize / 6f, mCenter);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float dx = event.getX() - mWheelSize / 2f;
			float dy = event.getY() - mWheelSize / 2f;
			// The centre circle's radius is a sixth of the wheel, about 53 pixels for 320. The
			// same test decides both a commit and a hue pick.
			boolean inCenter = Math.hypot(dx, dy) <= mWheelSize / 6f;
			// Only a release inside the centre commits. A release outside it does nothing, and
			// down or move events inside the centre also do nothing.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (inCenter) {
					mColorListener.colorChanged(mCenter.getColor());
					dismiss();
				}
			} else if (!inCenter) {
				// Screen y points down, so the angle grows clockwise from the right. A point
				// straight below the centre gives atan2(dy, 0) = 90 degrees. Any point outside the
				// centre picks a hue by its direction, including the corners beyond the ring.
				float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
				// atan2 returns −180 to 180, so the upper half is shifted into 0 to 360. For
				// example, −90 becomes 270.
				mCenter.setColor(Color.HSVToColor(new float[] { hue < 0 ? hue + 360 : hue, 1, 1 }));
				invalidate();
			}
			// Returning true for every event keeps the rest of the gesture coming to this view.
			return true;
		}
	}
}
