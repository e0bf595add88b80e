// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/** A node the user could move and scale; here it has scale limits and can be selected. */
public class TransformableNode extends Node {

    private final TransformationSystem transformationSystem;
    private final ScaleController scaleController = new ScaleController();

    public TransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }

    public ScaleController getScaleController() {
        return scaleController;
    }

    /** Makes this the selected node of its transformation system; false if it has none. */
    public boolean select() {
        if (transformationSystem == null) {
            return false;
        }
        transformationSystem.selectNode(this);
        return true;
    }
}
