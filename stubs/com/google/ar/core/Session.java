// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

import android.content.Context;

/** An AR session without a camera: it only keeps the last config it was given. */
public class Session {

    private final Context context;
    private Config config;

    public Session(Context context) {
        this.context = context;
    }

    public void configure(Config config) {
        this.config = config;
    }
}
