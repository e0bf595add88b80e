/*
 * OK-button callback that asks the dialog's host activity for record-audio and external-storage
 * write permissions in a single request.
 */
package app.dialog.permission;

import android.Manifest;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordAudioPermissionListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface it) {
        if( (it == null) )
        {
            // A null dialog makes this call throw before any permission is requested.
            Intrinsics.checkNotNullParameter(it, "it");

            throw null;
        }
        // Request code 2 identifies this request in the activity's permission result callback,
        // while the storage-only request uses 1.
        this.owner.host.requestPermissions( new String[] { Manifest.permission.RECORD_AUDIO ,
                Manifest.permission.WRITE_EXTERNAL_STORAGE } , 2);

        return Unit.INSTANCE;
    }

    public final RecordAudioPermissionDialog owner;

    public RecordAudioPermissionListener(RecordAudioPermissionDialog owner) {
        super(1);
        this.owner = owner;
    }
}
