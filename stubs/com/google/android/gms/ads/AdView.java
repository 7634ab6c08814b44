/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView). The ad service is
 * not rebuilt: this view shows no ad and fetches nothing; it keeps what it was asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the view loaded at once and calls no listener, whereas the real view loads in the
     * background and reports to its AdListener.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
