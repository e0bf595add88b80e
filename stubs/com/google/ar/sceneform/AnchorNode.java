// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/** A node fixed to an ARCore anchor. */
public class AnchorNode extends Node {

    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
