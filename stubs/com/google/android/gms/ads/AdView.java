// Stand-in for the Google Mobile Ads SDK, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner view: an empty frame. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad network: nothing is loaded. */
    public void loadAd(AdRequest request) {
    }
}
