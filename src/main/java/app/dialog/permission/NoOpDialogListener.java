/*
 * Dialog callback that only rejects a null dialog; StoragePermissionDialog uses its shared
 * instance as the Cancel handler.
 */
package app.dialog.permission;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpDialogListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface it) {
        if( (it == null) )
        {
            // A null dialog makes this call throw, so the throw below is never reached.
            Intrinsics.checkNotNullParameter(it, "it");

            throw null;
        }

        return Unit.INSTANCE;
    }

    public static final NoOpDialogListener instance = new NoOpDialogListener();

    public NoOpDialogListener() {
        // Arity 1 matches invoke's single DialogInterface argument.
        super(1);
    }
}
