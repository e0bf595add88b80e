// Stand-in for the Google Mobile Ads SDK, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.android.gms.ads.rewarded;

/** The reward handed to RewardedAdCallback.onUserEarnedReward; the app reads nothing of it. */
public class RewardItem {
}
