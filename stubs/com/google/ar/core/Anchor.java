// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

/** A fixed point in the world; here it holds nothing. */
public class Anchor {

    Anchor() {
    }
}
