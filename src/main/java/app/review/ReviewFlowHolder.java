/*
 * Empty holder class with a static instance slot and a marker-only constructor.
 */
package app.review;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReviewFlowHolder {
    public static ReviewFlowHolder instance;

    public ReviewFlowHolder(DefaultConstructorMarker marker) {
    }
}
