package app.ar.controls;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.function.Consumer;

import software.caltalix.videoar.ui.ArActivity;

/**
 * Attaches a freshly loaded control panel to the given node.
 */
public final class RenderableConsumer<T> implements Consumer {
    public final ArActivity activity;
    public final Node node;

    @Override
    public void accept(Object t) {
        ViewRenderable renderable = (ViewRenderable)t;
        // A new node replaces any earlier controls node each time a renderable arrives.
        this.activity.controlsNode = new Node();
        Node controls = this.activity.getControlsNode();
        controls.setRenderable(renderable);
        this.node.addChild(this.activity.getControlsNode());
        controls = this.activity.getControlsNode();
        // Shrinks the panel to 30% of its size on every axis.
        controls.setLocalScale( new Vector3(0.3F, 0.3F, 0.3F));
        controls = this.activity.getControlsNode();
        // Starts hidden; other code must enable it to show the controls.
        controls.setEnabled(false);
    }

    public RenderableConsumer(ArActivity activity, Node node) {
        this.activity = activity;
        this.node = node;
    }
}
