/*
 * OK-button callback that asks the dialog's host activity for external-storage write permission.
 */
package app.dialog.permission;

import android.Manifest;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface it) {
        if( (it == null) )
        {
            // A null dialog makes this call throw before any permission is requested.
            Intrinsics.checkNotNullParameter(it, "it");

            throw null;
        }
        // Request code 1 identifies this request in the activity's permission result callback,
        // while the combined audio request uses 2.
        this.owner.host.requestPermissions( new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE } , 1);

        return Unit.INSTANCE;
    }

    public final StoragePermissionDialog owner;

    public StoragePermissionListener(StoragePermissionDialog owner) {
        super(1);
        this.owner = owner;
    }
}
