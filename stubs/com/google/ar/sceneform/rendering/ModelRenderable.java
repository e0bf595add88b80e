// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/** A 3D model. The builder only checks that the raw resource can be read; nothing is parsed. */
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

        /** Completes at once: with a new model, or exceptionally if the resource cannot be read. */
        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> result = new CompletableFuture<>();
            if (context == null) {
                result.completeExceptionally(new IllegalStateException("no source set"));
                return result;
            }
            try (InputStream in = context.getResources().openRawResource(rawResId)) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // Only checks that the whole resource is readable.
                }
            } catch (Resources.NotFoundException | IOException e) {
                result.completeExceptionally(e);
                return result;
            }
            result.complete(new ModelRenderable());
            return result;
        }
    }
}
