/*
 * Runs the owning request listener's onFinished callback once the review flow task completes,
 * whether or not it succeeded.
 */
package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public final ReviewRequestListener owner;

    @Override
    public final void onComplete(Task<Void> it) {
        if (it == null) {
            // A null task makes this call throw, and onFinished is not run.
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        this.owner.onFinished.invoke();
    }

    public ReviewCompleteListener(ReviewRequestListener owner) {
        this.owner = owner;
    }
}
