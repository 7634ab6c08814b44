/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads): the callbacks an ad
 * makes. Only the one the app overrides is here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
