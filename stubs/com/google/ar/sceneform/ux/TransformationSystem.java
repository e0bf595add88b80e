// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

/** Tracks which transformable node is selected; there are no gestures here. */
public class TransformationSystem {

    private TransformableNode selectedNode;

    public TransformationSystem() {
    }

    public TransformableNode getSelectedNode() {
        return selectedNode;
    }

    void selectNode(TransformableNode node) {
        selectedNode = node;
    }
}
