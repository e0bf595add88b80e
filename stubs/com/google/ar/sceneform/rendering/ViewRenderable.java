// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CompletableFuture;

/** An Android view shown in the scene; with no renderer the view is not drawn there. */
public class ViewRenderable extends Renderable {

    ViewRenderable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        Builder() {
        }

        /**
         * Ignored in this stub, unlike Sceneform, which renders the given view.
         */
        public Builder setView(Context context, View view) {
            return this;
        }

        /** Completes at once with a new renderable. */
        public CompletableFuture<ViewRenderable> build() {
            return CompletableFuture.completedFuture(new ViewRenderable());
        }
    }
}
