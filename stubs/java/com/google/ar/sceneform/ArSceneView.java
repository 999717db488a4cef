// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the AR view. While attached it runs a frame about every 33 ms over the device stand-in FloorFrame (a
// phone held still above a floor) and tells the scene's update listeners; it draws a plain black surface.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.math.Vector3;

public class ArSceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private Frame frame;
    private int frames;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame = new FloorFrame(getWidth(), getHeight(), ++frames);
            scene.dispatchUpdate(new FrameTime());
            postDelayed(this, 33);
        }
    };

    public ArSceneView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        scene.getCamera().setLocalPosition(new Vector3(0f, FloorFrame.CAMERA_HEIGHT, 0f));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    public Scene getScene() {
        return scene;
    }

    public Frame getArFrame() {
        return frame;
    }
}
