/*
 * Configures an Anko alert builder with a single OK button whose handler is DismissDialogListener;
 * a shared instance is exposed for reuse.
 */
package app.ar.controls;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

public final class OkDialogBuilder extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
        if( (receiver != null) )
        {
            // android.R.string.ok is the platform's localized OK label, and the handler's invoke
            // only checks that the dialog is non-null.
            receiver.positiveButton(android.R.string.ok, DismissDialogListener.instance);

            return Unit.INSTANCE;
        }
        else
        {
            // A null builder makes this call throw before any button is added.
            Intrinsics.checkNotNullParameter(receiver, "$receiver");

            throw null;
        }
    }

    public static final OkDialogBuilder instance = new OkDialogBuilder();

    public OkDialogBuilder() {
        super(1);
    }
}
