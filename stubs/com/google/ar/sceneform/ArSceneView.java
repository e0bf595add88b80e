// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The AR view. There is no camera and no renderer here: it holds the scene tree, a session and
 * the plane renderer settings, and remembers the surfaces it was asked to mirror to.
 */
public class ArSceneView extends SurfaceView {

    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final List<Surface> mirrorSurfaces = new ArrayList<>();
    private final Session session;
    private boolean resumed;

    public ArSceneView(Context context) {
        super(context);
        session = new Session(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        session = new Session(context);
    }

    public Scene getScene() {
        return scene;
    }

    public Session getSession() {
        return session;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
    }

    /** The real view draws every frame into the surface too; here the surface is only kept. */
    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        if (surface != null && !mirrorSurfaces.contains(surface)) {
            mirrorSurfaces.add(surface);
        }
    }

    public void stopMirroringToSurface(Surface surface) {
        mirrorSurfaces.remove(surface);
    }
}
