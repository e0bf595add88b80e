/*
 * Logs a Firebase Analytics generate_lead event describing an app rating.
 */
package app.review;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {
    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsLogger(DefaultConstructorMarker marker) {
    }

    /**
     * firebaseAnalytics must be assigned before this is called; otherwise it throws an
     * uninitialized-property exception and nothing is logged.
     */
    public final void logLead(String id) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            // item_id carries the caller's id, while the name and content type are fixed to
            // describe a rating.
            params.putString("item_id", id);
            params.putString("item_name", "App rating");
            params.putString("content_type", "rating");
            firebaseAnalytics.logEvent("generate_lead", params);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    public static AnalyticsLogger instance;
}
