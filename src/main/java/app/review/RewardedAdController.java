/*
 * Loads rewarded video ads, can hide a banner view, and logs through Anko with a tag from
 * Extensions. Each load replaces rewardedVideoAd with a new ad and records the unit id, which
 * RewardedAdCallback reuses when an ad is closed.
 */
package app.review;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.util.Extensions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoLogger;
import org.jetbrains.anko.LoggingKt;

public final class RewardedAdController implements AnkoLogger {
    public RewardedAd rewardedVideoAd;
    public String adUnitId;
    public AdView bannerView;

    public RewardedAdController(DefaultConstructorMarker marker) {
    }

    public final void loadRewardedAd(String adUnitId, Context context) {
        // A null context throws before any field changes.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        
        // Any earlier ad object is dropped and replaced by this new one.
        rewardedVideoAd = new RewardedAd(context, adUnitId);
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Load failures are only logged with the error code, and rewardedVideoAd still
                // holds the unloaded ad.
                LoggingKt.error(RewardedAdController.this, "failed to load the rewarded video: error code is " + errorCode, null);
            }

            @Override
            public void onRewardedAdLoaded() {
            }
        };

        rewardedVideoAd.loadAd(new AdRequest.Builder().build(), callback);

        // adUnitId is stored only after the load has been started.
        this.adUnitId = adUnitId;
    }

    public final void hideBanner() {
        AdView adView = bannerView;
        // With no banner assigned, nothing happens.
        if (adView != null) {
            adView.setVisibility( View.GONE );
        }
    }

    /**
     * @return tag
     */
    @Override
    public String getLoggerTag() {
        return Extensions.loggerTag(this);
    }

    public static RewardedAdController instance;
}
