/*
 * Holds the ReviewManager that ReviewRequestListener reads to launch the review flow; the field
 * starts null and must be set first.
 */
package app.review;

import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReviewManagerHolder {
    public ReviewManager reviewManager;

    public static ReviewManagerHolder instance;

    public ReviewManagerHolder(DefaultConstructorMarker marker) {
    }
}
