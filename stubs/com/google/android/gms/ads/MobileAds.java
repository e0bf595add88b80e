// Stand-in for the Google Mobile Ads SDK, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** There is no ad network to set up. */
    public static void initialize(Context context) {
    }
}
