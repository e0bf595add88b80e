/*
 * Dialog callback that only rejects a null dialog; OkDialogBuilder uses its shared instance as the
 * OK button handler.
 */
package app.ar.controls;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface it) {
        if( (it == null) )
        {
            // A null dialog makes this call throw, so the following throw is never reached.
            Intrinsics.checkNotNullParameter(it, "it");

            throw null;
        }

        return Unit.INSTANCE;
    }

    public static final DismissDialogListener instance = new DismissDialogListener();

    public DismissDialogListener() {
        // Arity 1 matches the one DialogInterface argument of invoke.
        super(1);
    }
}
