// Replacement for Anko's alert builder interface (org.jetbrains.anko), which no registry serves.
// The app's own app.video.common.AlertDialogBuilder implements it.
package org.jetbrains.anko

import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}
