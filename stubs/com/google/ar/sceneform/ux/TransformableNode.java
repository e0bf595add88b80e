// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/** A node the user could move and scale; here it has scale limits and nothing to select for. */
public class TransformableNode extends Node {

    private final ScaleController scaleController = new ScaleController();

    public TransformableNode(TransformationSystem transformationSystem) {
    }

    public ScaleController getScaleController() {
        return scaleController;
    }

    /** Selection only routes gestures, and there are none here. */
    public void select() {
    }
}
