// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CompletableFuture;

/** An Android view shown in the scene; here it only holds the view. */
public class ViewRenderable extends Renderable {

    private final View view;

    ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private View view;

        Builder() {
        }

        public Builder setView(Context context, View view) {
            this.view = view;
            return this;
        }

        /** Completes at once with a renderable holding the view, or exceptionally without one. */
        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> result = new CompletableFuture<>();
            if (view == null) {
                result.completeExceptionally(new IllegalStateException("no view set"));
            } else {
                result.complete(new ViewRenderable(view));
            }
            return result;
        }
    }
}
