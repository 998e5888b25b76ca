/*
 * Adapts an array of drawable resource ids to a grid: each item is the id itself and each item id
 * is its position. getView reuses a recycled ImageView when one is given and only swaps its image.
 */
package com.telvevel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows a fixed list of drawables, one ImageView each, for the brush, logo and artist grids.
 */
class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final int[] mImages;

	ImageAdapter(Context context, int[] images) {
		mContext = context;
		mImages = images;
	}

	public int getCount() {
		return mImages.length;
	}

	public Object getItem(int position) {
		// This returns the boxed resource id, which the artist test compares with a drawable id.
		return mImages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes any recycled view came from this adapter and so is an ImageView.
		ImageView image = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		image.setImageResource(mImages[position]);
		image.setAdjustViewBounds(true);
		return image;
	}
}
