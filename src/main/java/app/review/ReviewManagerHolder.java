package app.review;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the review manager that the review request listener needs.
 */
public final class ReviewManagerHolder {
    public g.c.c.d.a.e.d_2 reviewManager;

    public static ReviewManagerHolder instance;

    public ReviewManagerHolder(DefaultConstructorMarker marker) {
    }
}
