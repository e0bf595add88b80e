// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

/** An RGBA color; alpha is 1 unless changed. */
public class Color {

    public float r;
    public float g;
    public float b;
    public float a = 1F;

    public Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
