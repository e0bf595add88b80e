/*
 * Handles the result of a review-info request. On success it launches the in-app review flow on
 * the given activity with the holder's manager, and ReviewCompleteListener calls onFinished when
 * that flow ends.
 */
package app.review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManagerHolder holder;
    public final Activity activity;
    public final Function0 onFinished;

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
	if (task != null) {
	    // A failed request returns silently, so onFinished is never called in that case.
	    if (!task.isSuccessful()) return;
	
	    ReviewInfo reviewInfo = task.getResult();
	    // A null result throws here.
	    Intrinsics.checkExpressionValueIsNotNull(reviewInfo, "task.result");

	    // The manager is read from the holder when the request completes, so it must be set by
	    // then or an uninitialized-property exception is thrown.
	    ReviewManager manager = this.holder.reviewManager;
	    if (manager != null) {
		// The flow task completes when the review flow ends, not when it starts.
		Task<Void> flowTask = manager.launchReviewFlow(this.activity, reviewInfo);
		Intrinsics.checkExpressionValueIsNotNull(flowTask, "manager.launchReviewFlow(activity, reviewInfo)");
		ReviewCompleteListener reviewCompleteListener = new ReviewCompleteListener(this);
		// Registered listeners are notified on the main thread once the task completes.
		flowTask.addOnCompleteListener(reviewCompleteListener);

		return;
	    }
	    else {
		Intrinsics.throwUninitializedPropertyAccessException("manager");
		throw null;
	    }
	} else {
	    // A null task throws here before anything is launched.
	    Intrinsics.checkNotNullParameter(task, "task");
	    throw null;
	}
    }

    public ReviewRequestListener(ReviewManagerHolder holder, Activity activity, Function0 onFinished) {
        this.holder = holder;
        this.activity = activity;
        this.onFinished = onFinished;
    }
}
