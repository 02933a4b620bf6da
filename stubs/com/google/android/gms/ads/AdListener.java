// Stand-in for the ad SDK's AdListener, written from the game's calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's AdListener also offers failure, open and close callbacks.
     */
    public void onAdLoaded() {
    }
}
