/*
 * Shows a grid of twenty thumbnails and returns the matching full-size drawable when one is
 * tapped. THUMBS and IMAGES are parallel arrays: the grid shows THUMBS, and the tapped position
 * indexes IMAGES. Their order and length must therefore match. The id goes back as a decimal
 * string under "ArtestId" with RESULT_OK, and the activity then finishes.
 */
package com.telvevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of the artist backgrounds; a pick returns the full image's drawable id in "ArtestId".
 */
public class ImageArtist extends Activity {

	/**
	 * Entry i here must be the thumbnail of IMAGES entry i.
	 */
	private static final int[] THUMBS = { R.drawable.bg01s, R.drawable.bg02s, R.drawable.bg03s,
			R.drawable.bg04s, R.drawable.bg05s, R.drawable.bg06s, R.drawable.bg07s, R.drawable.bg08s,
			R.drawable.bg09s, R.drawable.bg10s, R.drawable.bg11s, R.drawable.bg12s, R.drawable.bg13s,
			R.drawable.bg14s, R.drawable.bg15s, R.drawable.bg16s, R.drawable.bg17s, R.drawable.bg18s,
			R.drawable.bg19s, R.drawable.bg20s };
	private static final int[] IMAGES = { R.drawable.bg01, R.drawable.bg02, R.drawable.bg03,
			R.drawable.bg04, R.drawable.bg05, R.drawable.bg06, R.drawable.bg07, R.drawable.bg08,
			R.drawable.bg09, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13,
			R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18,
			R.drawable.bg19, R.drawable.bg20 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(new ImageAdapter(this, THUMBS));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Tapping position 4 returns the id of bg05 as text. The caller has to parse it
				// back into an int.
				setResult(RESULT_OK, new Intent().putExtra("ArtestId", String.valueOf(IMAGES[position])));
				finish();
			}
		});
	}
}
