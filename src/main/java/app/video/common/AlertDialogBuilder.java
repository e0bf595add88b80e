/*
 * Adapts Anko's AlertBuilder to the platform AlertDialog.Builder: the constructor sets the message
 * and, when not null, the title; each button method wraps a Kotlin function as a click listener,
 * dropping the clicked button's index; show builds and displays the dialog in one call.
 */
package app.video.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;

/**
 * Builds and shows an Android AlertDialog; each button handler gets the dialog.
 */
public final class AlertDialogBuilder implements AlertBuilder<DialogInterface> {
    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context, CharSequence message, CharSequence title) {
        builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
    }

    @Override
    public void positiveButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public DialogInterface show() {
        return builder.show();
    }
}
