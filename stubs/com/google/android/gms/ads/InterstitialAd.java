/*
 * Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads). The ad service is not
 * rebuilt and nothing is fetched: loadAd leaves it loaded, and show() stands for the ad shown and
 * then closed by the user, whose close reaches the listener from the main thread's queue.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Queues the close even when nothing is loaded; the real show() does nothing unless an ad is
     * loaded.
     */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
