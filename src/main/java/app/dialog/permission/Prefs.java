/*
 * Holds a statically reachable SharedPreferences reference, which starts as null until it is
 * assigned.
 */
package app.dialog.permission;

import android.content.SharedPreferences;

public final class Prefs {
    public static SharedPreferences preferences;

    public static final Prefs instance = new Prefs();

    public Prefs() {
    }
}
