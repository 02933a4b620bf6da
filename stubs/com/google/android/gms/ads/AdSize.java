// Stand-in for the ad SDK's AdSize, written from the game's calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
