/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which no registry here
 * serves. It carries no targeting and asks no server for anything.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // Ignores the id, unlike the real builder, which marks that device for test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
