// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

import android.content.Context;

/** An AR session without a camera: a config changes nothing here. */
public class Session {

    public Session(Context context) {
    }

    public void configure(Config config) {
    }
}
