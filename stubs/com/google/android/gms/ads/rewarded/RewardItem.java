// Stand-in for the Google Mobile Ads SDK, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.android.gms.ads.rewarded;

/** The reward handed to RewardedAdCallback.onUserEarnedReward. */
public class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
