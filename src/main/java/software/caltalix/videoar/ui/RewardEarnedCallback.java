/*
 * Runs when a rewarded video earns its reward; MainActivity's watch_video item hands it to
 * RewardedAdCallback. It hides the banner, logs an earn_virtual_currency event, and stores the
 * current time under rewarded_video_watch_time. MainActivity treats a stored time under an hour
 * old as an active reward: the banner stays hidden, and the drawer shows reward_is_active instead
 * of offering another video. The reward item's type and amount are not read.
 */
package software.caltalix.videoar.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.dialog.permission.Prefs;
import app.review.AnalyticsLogger;
import app.review.RewardedAdController;

public final class RewardEarnedCallback extends Lambda<Unit> implements Function1<RewardItem, Unit> {
    public static final RewardEarnedCallback INSTANCE = new RewardEarnedCallback();

    public RewardEarnedCallback() {
        super(1);
    }

    @Override
    public Unit invoke(RewardItem rewardItem) {
        if (RewardedAdController.instance == null) {
            RewardedAdController.instance = new RewardedAdController(null);
        }
        RewardedAdController rewardedAdController = RewardedAdController.instance;
        rewardedAdController.hideBanner();
        if (AnalyticsLogger.instance == null) {
            AnalyticsLogger.instance = new AnalyticsLogger(null);
        }
        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        FirebaseAnalytics firebaseAnalytics = analyticsLogger.firebaseAnalytics;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "video_ad");
        bundle.putString("item_name", "Video ad");
        bundle.putString("content_type", "ad");
        firebaseAnalytics.logEvent("earn_virtual_currency", bundle);
        // The timestamp is taken after logging. When Prefs.preferences is null the write is
        // skipped, and then no reward window starts.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences preferences = Prefs.preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("rewarded_video_watch_time", currentTimeMillis);
            editor.apply();
        }
        return Unit.INSTANCE;
    }
}
