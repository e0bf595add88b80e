package app.review;

import g.c.c.d.a.g.r;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the finish callback once the review flow task completes, whatever its outcome.
 */
public final class ReviewCompleteListener<ResultT> implements g.c.c.d.a.g.a<Void> {
    public final ReviewRequestListener owner;

    @Override
    public final void a(r<Void> it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        // Fires on success or failure alike, since the task result is not checked.
        this.owner.onFinished.invoke();
    }

    public ReviewCompleteListener(ReviewRequestListener owner) {
        this.owner = owner;
    }
}
