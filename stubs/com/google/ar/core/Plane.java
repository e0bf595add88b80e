// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

/** A detected surface; here it only has a type. */
public class Plane {

    public enum Type {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL
    }

    private final Type type;

    public Plane(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
