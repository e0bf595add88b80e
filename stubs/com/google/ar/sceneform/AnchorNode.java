// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/** A node fixed to an ARCore anchor; with no tracking the anchor is not followed. */
public class AnchorNode extends Node {

    public AnchorNode(Anchor anchor) {
    }
}
