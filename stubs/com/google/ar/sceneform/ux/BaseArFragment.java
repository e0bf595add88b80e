// Stand-in for Sceneform, here only so the app's code runs on this machine
// (no camera, no GPU, no ad network).
package com.google.ar.sceneform.ux;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment whose view is an ArSceneView. With no camera there is no plane detection: a tap (touch
 * up) on the view goes to the first enabled node with a touch listener, else it is reported to the
 * tap-on-plane listener as a hit on a horizontal plane.
 */
public abstract class BaseArFragment extends Fragment {

    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1010;

    private final TransformationSystem transformationSystem = new TransformationSystem();
    private ArSceneView arSceneView;
    private OnTapArPlaneListener onTapArPlaneListener;

    public BaseArFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        arSceneView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        arSceneView.setOnTouchListener(this::onSceneViewTouch);
        return arSceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMissingPermissions();
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        this.onTapArPlaneListener = listener;
    }

    /** Permissions needed besides CAMERA; subclasses add to this. */
    public String[] getAdditionalPermissions() {
        return new String[0];
    }

    private void requestMissingPermissions() {
        Context context = requireContext();
        Set<String> wanted = new LinkedHashSet<>();
        wanted.add(Manifest.permission.CAMERA);
        Collections.addAll(wanted, getAdditionalPermissions());
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
    }

    private boolean onSceneViewTouch(View view, MotionEvent event) {
        // Down and move events are consumed with no effect, so TransformableNodes never get a drag
        // or pinch here.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Where the finger was is not used: any tap reaches the first touchable node, unlike
        // Sceneform, which hit-tests node shapes.
        Node touched = findTouchableNode(arSceneView.getScene());
        if (touched != null) {
            HitTestResult hitTestResult = new HitTestResult();
            hitTestResult.setNode(touched);
            // A node gets only the up event here, unlike Sceneform, which passes the node every
            // event of the touch.
            touched.getOnTouchListener().onTouch(hitTestResult, event);
        } else if (onTapArPlaneListener != null) {
            onTapArPlaneListener.onTapPlane(
                    new HitResult(), new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING), event);
        }
        return true;
    }

    /** Depth-first: the first enabled node with a touch listener; disabled subtrees are skipped. */
    private static Node findTouchableNode(NodeParent parent) {
        for (Node child : parent.getChildren()) {
            if (!child.isEnabled()) {
                continue;
            }
            if (child.getOnTouchListener() != null) {
                return child;
            }
            Node found = findTouchableNode(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
