// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

/** A 3D model. The builder only checks that the raw resource exists; nothing is parsed. */
public class ModelRenderable extends Renderable {

    ModelRenderable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Context context;
        private int rawResId;

        Builder() {
        }

        public Builder setSource(Context context, int rawResId) {
            this.context = context;
            this.rawResId = rawResId;
            return this;
        }

        /** Completes at once: with a new model, or exceptionally if the resource is missing. */
        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> result = new CompletableFuture<>();
            try {
                context.getResources().openRawResource(rawResId).close();
            } catch (Resources.NotFoundException | IOException e) {
                result.completeExceptionally(e);
                return result;
            }
            // Completes before build returns, unlike Sceneform, which loads the model in the
            // background.
            result.complete(new ModelRenderable());
            return result;
        }
    }
}
