package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.video.common.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AnkoLogger;

/**
 * Context helpers: opening pages, toasts, alerts and the log tag.
 */
public final class Extensions {
    private Extensions() {
    }

    /**
     * Opens the url in a browser; newTask starts it in a new task. Answers false without one.
     */
    public static boolean browse(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            // Starting an activity from a context that isn't an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the string as a short toast.
     */
    public static Toast toast(Context context, int message) {
        // message is a string resource id, not text.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * A null title leaves the dialog untitled, and a null init adds no buttons. The builder comes
     * back unshown, so the caller must call show().
     */
    public static AlertBuilder<DialogInterface> alert(Context context, CharSequence message, CharSequence title,
            Function1<? super AlertBuilder<DialogInterface>, Unit> init) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context, message, title);
        if (init != null) {
            init.invoke(builder);
        }
        return builder;
    }

    /**
     * The class name, cut to the 23 characters that Android's older log tags allow.
     */
    public static String loggerTag(AnkoLogger logger) {
        String tag = logger.getClass().getSimpleName();
        // For example, a 30-character class name keeps its first 23 characters, indices 0 to 22.
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
