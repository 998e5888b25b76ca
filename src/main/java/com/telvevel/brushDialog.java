/*
 * Shows a grid of three brush images. A tap reports its position, 0 to 2, to the listener and then
 * dismisses the dialog. A separate close button dismisses without reporting anything. The layout
 * must contain both brushview and closeButton, or the findViewById calls return null.
 */
package com.telvevel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Offers the three brush patterns; a pick is handed to the listener and closes the dialog.
 */
public class brushDialog extends Dialog {

	public interface OnBrushListener {
		void brushChanged(int position);
	}

	private final OnBrushListener mListener;

	public brushDialog(Context context, OnBrushListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Brush Pattern");
		setContentView(R.layout.brush);
		GridView brushes = (GridView) findViewById(R.id.brushview);
		// The array order fixes the position each brush reports.
		brushes.setAdapter(new ImageAdapter(getContext(),
				new int[] { R.drawable.brush01, R.drawable.brush02, R.drawable.brush03 }));
		brushes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The listener runs before dismiss, so it runs while the dialog is still showing.
				mListener.brushChanged(position);
				dismiss();
			}
		});
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
