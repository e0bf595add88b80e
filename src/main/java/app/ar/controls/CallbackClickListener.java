/*
 * Adapts a Kotlin one-argument function to a view click listener, passing the clicked view to it
 * on each click.
 */
package app.ar.controls;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function1 action;

    public CallbackClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Object result = this.action.invoke(view);
        // A null result from the action makes this throw, so the action must return a non-null
        // value such as Unit.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }
}
