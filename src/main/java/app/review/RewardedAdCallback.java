/*
 * Reacts to rewarded-ad events. Earning a reward passes the RewardItem to onComplete, and closing
 * the ad starts loading another one through the controller.
 */
package app.review;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.functions.Function1;

public final class RewardedAdCallback extends com.google.android.gms.ads.rewarded.RewardedAdCallback {
    public final RewardedAdController controller;
    public final Activity activity;
    public final Function1 onComplete;

    public RewardedAdCallback(RewardedAdController controller, Activity activity, Function1 onComplete) {
        this.controller = controller;
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The onComplete function receives the RewardItem reported by the ad.
        this.onComplete.invoke(rewardItem);
    }

    /**
     * A shown ad can't be shown again, so the next one is loaded for a later watch.
     */
    @Override
    public void onRewardedAdClosed() {
        // Reuses the unit id that loadRewardedAd stored on the controller, so the same unit is
        // loaded again for the same activity.
        this.controller.loadRewardedAd(this.controller.adUnitId, this.activity);
    }
}
