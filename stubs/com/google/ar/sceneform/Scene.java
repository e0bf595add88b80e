// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

/** The root of the node tree of one ArSceneView. */
public class Scene extends NodeParent {

    Scene() {
    }
}
