package app.review;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * Carries the controller, activity and completion callback for use by rewarded ad events.
 */
public final class RewardedAdCallback extends g.c.c.b.a.c0.c_2 {
    public final RewardedAdController controller;
    public final Activity activity;
    public final Function1 onComplete;

    public RewardedAdCallback(RewardedAdController controller, Activity activity, Function1 onComplete) {
        this.controller = controller;
        this.activity = activity;
        this.onComplete = onComplete;
    }
}
