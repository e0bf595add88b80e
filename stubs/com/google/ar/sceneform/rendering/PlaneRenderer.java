// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

/** Whether detected planes are drawn; nothing is drawn here. */
public class PlaneRenderer {

    private boolean visible = true;

    public PlaneRenderer() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
