// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

/** Something a node can show; here it only carries a material. */
public class Renderable {

    private final Material material = new Material();

    protected Renderable() {
    }

    public Material getMaterial() {
        return material;
    }
}
