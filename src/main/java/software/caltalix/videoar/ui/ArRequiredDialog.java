/*
 * Sets up the AR notice alert that MainActivity shows on first launch. It is an Anko builder
 * lambda whose invoke adds a single OK button wired to CancelDialogListener. The shared INSTANCE
 * holds no state.
 */
package software.caltalix.videoar.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

import app.ar.controls.CancelDialogListener;

public final class ArRequiredDialog extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
    public static final ArRequiredDialog INSTANCE = new ArRequiredDialog();

    public ArRequiredDialog() {
        super(1);
    }

    @Override
    public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
        builder.positiveButton(android.R.string.ok, CancelDialogListener.instance);
        return Unit.INSTANCE;
    }
}
