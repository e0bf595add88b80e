// Stand-in for ARCore, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.core;

/** Session settings; here only plain values. */
public class Config {

    public enum PlaneFindingMode {
        DISABLED,
        HORIZONTAL,
        VERTICAL,
        HORIZONTAL_AND_VERTICAL
    }

    public enum UpdateMode {
        BLOCKING,
        LATEST_CAMERA_IMAGE
    }

    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private UpdateMode updateMode = UpdateMode.BLOCKING;

    public Config(Session session) {
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public void setPlaneFindingMode(PlaneFindingMode planeFindingMode) {
        this.planeFindingMode = planeFindingMode;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        this.updateMode = updateMode;
    }
}
