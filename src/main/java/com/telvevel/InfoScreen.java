/*
 * Shows an About dialog with a grid of four logos and reports the position of a tapped logo, 0 to
 * 3, to the listener. The order of the array given to the adapter fixes which logo has which
 * position. The dialog does not dismiss itself on a tap.
 */
package com.telvevel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * About dialog showing the four partner logos; a tap on logo i is handed to the listener.
 */
public class InfoScreen extends Dialog {

	public interface OnLogoListener {
		void logoChanged(int logo);
	}

	private final OnLogoListener mListener;

	public InfoScreen(Context context, OnLogoListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("About");
		setContentView(R.layout.infoscreen);
		GridView logos = (GridView) findViewById(R.id.logoview);
		// Reordering this array changes the positions the listener receives for each logo.
		logos.setAdapter(new ImageAdapter(getContext(), new int[] { R.drawable.logo_white,
				R.drawable.con_immortal, R.drawable.graf_1, R.drawable.phetus1 }));
		logos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Since there is no dismiss here, several logos can be tapped in a row, as the
				// about test does.
				mListener.logoChanged(position);
			}
		});
	}
}
