// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/** A node of the scene tree: position, scale, enabled flag, renderable and touch listener. */
public class Node extends NodeParent {

    public interface OnTouchListener {
        boolean onTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private NodeParent parent;
    private Vector3 localPosition = new Vector3(0F, 0F, 0F);
    private Vector3 localScale = new Vector3(1F, 1F, 1F);
    private boolean enabled = true;
    private Renderable renderable;
    private OnTouchListener onTouchListener;

    public Node() {
    }

    /** Moves this node under the given parent; null detaches it. */
    public void setParent(NodeParent newParent) {
        if (newParent == parent) {
            return;
        }
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition.x, localPosition.y, localPosition.z);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position.x, position.y, position.z);
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale.x, localScale.y, localScale.z);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = new Vector3(scale.x, scale.y, scale.z);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
}
