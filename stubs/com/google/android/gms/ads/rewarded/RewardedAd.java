// Stand-in for the Google Mobile Ads SDK, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad with no network behind it: a load succeeds at once, and showing a loaded ad
 * reports opened, reward earned and closed at once, in that order.
 */
public class RewardedAd {

    private boolean loaded;

    /**
     * Context and ad unit id are ignored here; the SDK loads with them.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing when no ad is loaded. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        // Cleared first: onRewardedAdClosed may start a new load on this ad.
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
