// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

/** Moves, turns and scales the selected node by gestures; there are no gestures here. */
public class TransformationSystem {

    public TransformationSystem() {
    }
}
