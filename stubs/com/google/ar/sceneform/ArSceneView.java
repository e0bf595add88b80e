// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

/**
 * The AR view. There is no camera and no renderer here: it holds the scene tree, a session and
 * the plane renderer settings, and draws nothing, so there is nothing to mirror or pause.
 */
public class ArSceneView extends SurfaceView {

    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final Session session;

    public ArSceneView(Context context) {
        super(context);
        // Made here at once; in Sceneform getSession is null until setupSession.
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
    }

    public void resume() {
    }

    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
    }

    public void stopMirroringToSurface(Surface surface) {
    }
}
