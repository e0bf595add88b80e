// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

/** Shader parameters by name; with no renderer they are only stored. */
public class Material {

    private final Map<String, ExternalTexture> externalTextures = new HashMap<>();
    private final Map<String, Color> float4Values = new HashMap<>();

    Material() {
    }

    public void setExternalTexture(String name, ExternalTexture texture) {
        externalTextures.put(name, texture);
    }

    public void setFloat4(String name, Color color) {
        float4Values.put(name, color);
    }
}
