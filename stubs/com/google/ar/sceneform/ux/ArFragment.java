// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

/** The AR fragment placed in layouts; everything lives in BaseArFragment. */
public class ArFragment extends BaseArFragment {

    public ArFragment() {
    }
}
