/*
 * Receives a loaded ViewRenderable and attaches it under the given node as a new controls node
 * stored on the activity, scaled down and hidden.
 */
package app.ar.controls;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.function.Consumer;

import software.caltalix.videoar.ui.ArActivity;

public final class RenderableConsumer implements Consumer<ViewRenderable> {
    public final ArActivity activity;
    public final Node node;

    @Override
    public void accept(ViewRenderable renderable) {
        // The new node is stored on the activity before it is configured.
        this.activity.controlsNode = new Node();
        Node controls = this.activity.getControlsNode();
        controls.setRenderable(renderable);
        this.node.addChild(controls);
        // A local scale of 0.3 on each axis shrinks the controls to 30% of their size relative to
        // the parent node.
        controls.setLocalScale( new Vector3(0.3F, 0.3F, 0.3F));
        // Disabled nodes are not rendered, so the controls start hidden until something enables
        // them.
        controls.setEnabled(false);
    }

    public RenderableConsumer(ArActivity activity, Node node) {
        this.activity = activity;
        this.node = node;
    }
}
