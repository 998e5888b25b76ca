/*
 * Stand-in for the ad service's banner view. There is no ad server here: every request reports
 * that no ad was received. Only the members the app calls are present.
 */
package com.admob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	private SimpleAdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(SimpleAdListener listener) {
		this.listener = listener;
	}

	public void setPrimaryTextColor(int color) {
	}

	public void setSecondaryTextColor(int color) {
	}

	public void setRequestInterval(int seconds) {
	}

	/**
	 * Asks for an ad. The failure is posted to the UI thread, so a listener set right after the
	 * request still hears it.
	 */
	public void requestFreshAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
