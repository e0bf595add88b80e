/*
 * Fills an Anko alert builder with OK and Cancel buttons for the storage request. OK hands off to
 * StoragePermissionListener, which asks the host activity for write access, and Cancel does
 * nothing beyond a null check.
 */
package app.dialog.permission;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

public final class StoragePermissionDialog extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> receiver) {
        if( (receiver == null) )
        {
            // A null builder makes this call throw before any button is added.
            Intrinsics.checkNotNullParameter(receiver, "$receiver");

            throw null;
        }
        // The listener keeps this dialog so it can reach host once the button is pressed.
        receiver.positiveButton( android.R.string.ok, new StoragePermissionListener(this) );
        receiver.negativeButton( android.R.string.cancel, NoOpDialogListener.instance );

        return Unit.INSTANCE;
    }

    public final AppCompatActivity host;

    public StoragePermissionDialog(AppCompatActivity host) {
        super(1);
        this.host = host;
    }
}
