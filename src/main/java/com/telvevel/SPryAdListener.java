package com.telvevel;

import android.util.Log;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

/**
 * Logs the AdView callbacks.
 */
class SPryAdListener extends SimpleAdListener {
    /**
     * Each callback only logs a warning tagged "foo-app" and then defers to the base listener, so
     * ad behaviour is unchanged.
     */
    @Override
    /**
     * This event is called after an ad fetch fails.
     */
    public void onFailedToReceiveAd(AdView adView) {
        Log.w("foo-app", "failed to receive ad");
        super.onFailedToReceiveAd(adView);
    }

    @Override
    /**
     * This event is called after an ad refresh fails.
     */
    public void onFailedToReceiveRefreshedAd(AdView adView) {
        Log.w("foo-app", "failed to receive refreshed ad");
        super.onFailedToReceiveRefreshedAd(adView);
    }

    @Override
    /**
     * This event is called after an ad is successfully fetched.
     */
    public void onReceiveAd(AdView adView) {
        Log.w("foo-app", "receive ad");
        super.onReceiveAd(adView);
    }

    @Override
    /**
     * This event is called after an ad is successfully refreshed.
     */
    public void onReceiveRefreshedAd(AdView adView) {
        Log.w("foo-app", "receive refreshed ad");
        super.onReceiveRefreshedAd(adView);
    }
}
