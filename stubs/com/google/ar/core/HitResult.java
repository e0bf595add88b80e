// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

/** The result of a tap that hit something in the world. */
public class HitResult {

    public HitResult() {
    }

    public Anchor createAnchor() {
        return new Anchor();
    }
}
