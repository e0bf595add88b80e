// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

/** Shader parameters by name; with no renderer there is nothing to hand them to. */
public class Material {

    Material() {
    }

    /**
     * Ignored in this stub, unlike Sceneform, which sets the named parameter on the material.
     */
    public void setExternalTexture(String name, ExternalTexture texture) {
    }

    public void setFloat4(String name, Color color) {
    }
}
