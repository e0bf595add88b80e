package app.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import g.c.c.d.a.g.n_2;
import g.c.c.d.a.g.r;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a successful review request, launches the review flow and then calls the finish callback.
 */
public final class ReviewRequestListener<ResultT> implements g.c.c.d.a.g.a<g.c.c.d.a.e.a> {
    public final ReviewManagerHolder holder;
    public final Activity activity;
    public final Function0 onFinished;

    @Override
    public final void a(r<g.c.c.d.a.e.a> task) {
	if (task != null) {
	    // A failed request returns without launching the flow or calling the finish callback.
	    if (!task.e()) return;
	
	    Object obj = task.d();
	    Intrinsics.checkExpressionValueIsNotNull(obj, "task.result");
	    g.c.c.d.a.e.a reviewInfo = (g.c.c.d.a.e.a) obj;

	    g.c.c.d.a.e.d_2 manager = this.holder.reviewManager;
	    if (manager != null) {
		Activity activity = this.activity;
		r flowTask;

		// The flow is shown through a wrapper activity that returns its result via the result
		// receiver.
		Intent intent = new Intent( activity, PlayCoreDialogWrapperActivity.class);
		intent.putExtra("confirmation_intent", ((g.c.c.d.a.e.b) reviewInfo).e);
		n_2 complete = new n_2();
		intent.putExtra( "result_receiver", new g.c.c.d.a.e.c_2(manager.b , (n_2<Void>) complete ) );
		activity.startActivity(intent);

		// This task completes when the receiver reports back, not when the activity starts.
		flowTask = (r) complete.a;
		Intrinsics.checkExpressionValueIsNotNull(flowTask, "manager.launchReviewFlow(activity, reviewInfo)");
		ReviewCompleteListener reviewCompleteListener = new ReviewCompleteListener(this);
		
		Executor executor = g.c.c.d.a.g.e_2.a;
		flowTask.b.a( new g.c.c.d.a.g.g_2<Void>( executor, (g.c.c.d.a.g.a) reviewCompleteListener ) );
		// Registered listeners are notified on the given executor once the task completes.
		flowTask.c();

		return;
	    }
	    else {
		// The manager must be set before a review request result arrives.
		Intrinsics.throwUninitializedPropertyAccessException("manager");
		throw null;
	    }
	} else {
	    Intrinsics.throwParameterIsNullException("task");
	    throw null;
	}
    }

    public ReviewRequestListener(ReviewManagerHolder holder, Activity activity, Function0 onFinished) {
        this.holder = holder;
        this.activity = activity;
        this.onFinished = onFinished;
    }
}
