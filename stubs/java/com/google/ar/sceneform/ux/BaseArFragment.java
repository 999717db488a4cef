// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the fragment that holds the AR view, passes each frame to onUpdate and reports a tap (a finger lifted)
// that hits a tracked plane of the frame, as Sceneform does.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Trackable;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

public abstract class BaseArFragment extends Fragment {

    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    private ArSceneView arSceneView;
    protected OnTapArPlaneListener onTapArPlaneListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(requireContext());
        arSceneView.getScene().addOnUpdateListener(this::onUpdate);
        arSceneView.setOnTouchListener((view, event) -> {
            Frame frame = arSceneView.getArFrame();
            if (event.getAction() == MotionEvent.ACTION_UP && frame != null && onTapArPlaneListener != null) {
                for (HitResult hit : frame.hitTest(event)) {
                    Trackable trackable = hit.getTrackable();
                    if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                        onTapArPlaneListener.onTapPlane(hit, (Plane) trackable, event);
                        break;
                    }
                }
            }
            return true;
        });
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        onTapArPlaneListener = listener;
    }

    public void onUpdate(FrameTime frameTime) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    protected void handleSessionException(UnavailableException sessionException) {
    }
}
