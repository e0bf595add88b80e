/*
 * Dialog callback that closes the activity it was built with, after rejecting a null dialog.
 */
package app.ar.controls;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface it) {
        if( (it == null) )
        {
            Intrinsics.checkNotNullParameter(it, "it");

            throw null;
        }
        // finish runs only once the null check has passed, so a null dialog leaves the activity
        // open.
        owner.finish();

        return Unit.INSTANCE;
    }

    public final Activity owner;

    public FinishActivityListener(Activity owner) {
        // Arity 1 matches invoke's single DialogInterface argument.
        super(1);
        this.owner = owner;
    }
}
