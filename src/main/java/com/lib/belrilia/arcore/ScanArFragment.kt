/*
 * Measures straight-line distances between successive points tapped on detected AR planes. Each
 * tap creates an anchor stored in measurePoints. From the second tap on, the tap handler computes
 * the distance to the previous point, and drawLine adds anchor nodes, a sphere, a bar and a text
 * label to the scene. backStep and clear undo this through parallel node lists, which backStep
 * assumes stay index-aligned per segment. The listener gets the point count after every change,
 * one plane-found call, and a not-supported call when the session fails.
 */
package com.lib.belrilia.arcore

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.valtebex.AnchorInfo
import ar.valtebex.FaceCameraNode
import measure.formatLength
import com.google.ar.core.Anchor
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.lib.belrilia.R
import kotlin.math.sqrt

/**
 * 平面多点测距
 */
class ScanArFragment : ArFragment(), IBelriLiaView {
    /**
     * Latches to true at the first tracked plane, so onPlaneFound fires once per fragment instance
     * and the per-frame scan stops; clear does not reset it.
     */
    private var planeFound = false;

    /**
     * Every callback goes through ?., so with no listener set the events are simply dropped.
     */
    private var listener: IScanArListener? = null;

    /**
     * 记录空间锚点
     */
    private val measurePoints = ArrayList<AnchorInfo>();

    /**
     * 记录绘制的线条
     */
    private val lineNodes = ArrayList<Node>();

    /**
     * 记录绘制的球体
     */
    private val sphereNodes = ArrayList<Node>();

    // 连接线起点前连接物
    private val firstAnchorNodes = ArrayList<Node>();

    // 连接线终点后连接物
    private val secondAnchorNodes = ArrayList<Node>();

    /**
     * Node for the first tapped point; it carries the first sphere, so sphereNodes[0] is that
     * sphere and segment spheres follow from index 1.
     */
    private var first: AnchorNode? = null

    /**
     * Keeps the screen on once the window gains focus; nothing here clears the flag when focus is
     * lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Tap handling is registered once the base fragment has built its view.
        installTapListener();
    }

    public override fun handleSessionException(sessionException: UnavailableException) {
        // Any UnavailableException on session setup is routed to the not-supported path.
        finishOnNotSupported();
    }

    override fun onUpdate(time: FrameTime?) {
        super.onUpdate(time);

        if (!planeFound) {
            // Only planes updated in this frame are checked; the first one in TRACKING state ends
            // the scan.
            arSceneView.arFrame?.getUpdatedTrackables(Plane::class.java)?.let { list ->
                for (plane in list) {
                    if (plane.trackingState == TrackingState.TRACKING) {
                        listener?.onPlaneFound();
                        planeFound = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 监听点击事件
     */
    fun installTapListener() {
        setOnTapArPlaneListener { hitResult: HitResult, plane: Plane, event: MotionEvent ->
            val anchor = hitResult.createAnchor();
            // Length starts at 0.0 and stays 0 for the first point, which has no predecessor.
            val point = AnchorInfo(anchor, 0.0);
            measurePoints.add(point);
            if (measurePoints.size > 1) {
                val curAnchor = measurePoints[measurePoints.size - 1].anchor;
                val preAnchor = measurePoints[measurePoints.size - 2].anchor;

                val preVec3 = preAnchor.pose;
                val curVec3 = curAnchor.pose;
                val x = preVec3.tx() - curVec3.tx();
                val y = preVec3.ty() - curVec3.ty();
                val z = preVec3.tz() - curVec3.tz();
                // Euclidean distance between the two anchor poses in meters, e.g. (0,0,0) and
                // (0.3,0,0.4) give sqrt(0.09+0.16) = 0.5.
                point.length = sqrt((x * x + y * y + z * z).toDouble());

                drawLine(preAnchor, curAnchor, point.length);
            } else {
                // The first tap creates a second anchor from the same hit, separate from the one
                // stored in measurePoints.
                first = AnchorNode(hitResult.createAnchor());
                first?.parent = arSceneView.scene;

                // The material loads asynchronously, so the sphere is attached only when the
                // future completes.
                MaterialFactory.makeOpaqueWithColor(context, com.google.ar.sceneform.rendering.Color(0.33f, 0.87f, 0f))
                    .thenAccept { material: Material? ->
                        val k = 0.02f; //球的半径
                        val sphere: ModelRenderable = ShapeFactory.makeSphere(k, Vector3.zero(), material);
                        val sphereNode = Node();
                        sphereNode.parent = first; //锚点
                        sphereNode.localPosition = Vector3.zero(); //中点
                        sphereNode.renderable = sphere; //绑定球体模型
                        sphereNodes.add(sphereNode);
                    };
            }

            // Reported after every tap, including the first.
            listener?.onNodeChanged(measurePoints.size);

        }
    }

    /**
     * Builds fresh anchor nodes for both ends, so a middle point gets one node as the end of one
     * segment and another as the start of the next.
     */
    fun drawLine(preAnchor: Anchor, curAnchor: Anchor, len: Double) {
        val anchorNode0 = AnchorNode(preAnchor);
        firstAnchorNodes.add(anchorNode0);

        val anchorNode1 = AnchorNode(curAnchor);
        secondAnchorNodes.add(anchorNode1);

        anchorNode0.parent = arSceneView.scene;
        anchorNode1.parent = arSceneView.scene;

        MaterialFactory.makeOpaqueWithColor(context, com.google.ar.sceneform.rendering.Color(0.53f, 0.92f, 0f))
            .thenAccept { material: Material? ->
                val k = 0.02f; //球的半径
                // End-point sphere, 2 cm in radius, at the new point's anchor.
                val sphere: ModelRenderable = ShapeFactory.makeSphere(k, Vector3(0f, 0f, 0f), material);
                val sphereNode = Node();
                sphereNode.parent = anchorNode1; //锚点
                sphereNode.localPosition = Vector3.zero(); //中点
                sphereNode.renderable = sphere; //绑定球体模型
                sphereNodes.add(sphereNode);
            };

        // Positions are read just after parenting to the scene and come from the anchor poses.
        val worldPosition0 = anchorNode0.worldPosition;
        val worldPosition1 = anchorNode1.worldPosition;
        //计算两点差向量
        val difference = Vector3.subtract(worldPosition0, worldPosition1);
        //创建一个代表物体从z轴移动到上面定义的差矢量的四元数
        val directionFromTopToBottom: Vector3 = difference.normalized();

        // Turns the bar's z axis, its long edge, along the segment; the box is symmetric, so the
        // direction sign does not matter.
        val rotationFromAToB = Quaternion.lookRotation(directionFromTopToBottom, Vector3.up());
        MaterialFactory.makeOpaqueWithColor(context, com.google.ar.sceneform.rendering.Color(0.33f, 0.87f, 0f))
            .thenAccept { material: Material? ->
                //细长矩形作为连线，长度为两点距离
                val cube: ModelRenderable = ShapeFactory.makeCube(Vector3(0.01f, 0.01f, difference.length()), Vector3.zero(), material);
                val lineNode0 = Node();
                lineNode0.parent = anchorNode0;
                lineNode0.renderable = cube;  //绑定
                // Midpoint: (0,0,0) and (0.3,0,0.4) give (0.15,0,0.2).
                lineNode0.worldPosition = Vector3.add(worldPosition0, worldPosition1).scaled(.5f); //获取中点
                lineNode0.worldRotation = rotationFromAToB; //旋转矩形以对准两点

                val lineNode1 = Node();
                lineNode1.parent = anchorNode0;
                lineNode1.renderable = cube;  //绑定2
                lineNode1.worldPosition = Vector3.add(worldPosition0, worldPosition1).scaled(.5f); //获取中点
                lineNode1.worldRotation = rotationFromAToB; //旋转矩形以对准两点
                // Both bars are built the same way; only lineNode1 is recorded for backStep, while
                // the label hangs on lineNode0.
                lineNodes.add(lineNode1);

                ViewRenderable.builder().setView(context, R.layout.text_ar_velladex)
                    .build().thenAccept { renderable: ViewRenderable ->
                        val view: View = renderable.view;
                        (view as TextView).text = len.formatLength();
                        renderable.isShadowCaster = false;

                        val labelNode = FaceCameraNode();
                        labelNode.parent = lineNode0;
                        labelNode.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 90f);
                        // Label rotated 90° about y and raised 2 cm above the bar's center.
                        labelNode.localPosition = Vector3(0f, 0.02f, 0f);
                        labelNode.renderable = renderable;
                    };
            }
    }

    fun finishOnNotSupported() {
        // If the listener throws, finish is skipped; any exception is printed and swallowed.
        try {
            listener?.onNotSupport();
            activity?.finish();
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun getListener(): IScanArListener? {
        return listener;
    }

    fun setListener(listener: IScanArListener?) {
        this.listener = listener;
    }

    override fun backStep() {
        val size: Int = measurePoints.size;
        // With one point or none there is no segment to undo, so everything is cleared, including
        // the first sphere.
        if (size <= 1) {
            clear();
            return;
        }
        measurePoints.removeAt(size - 1); //删除最后一个节点

        // 删除连接线和球体
        val i = firstAnchorNodes.size - 1;
        if (i >= 0) {
            // removeAt returns the removed node, which is then detached from its parent.
            firstAnchorNodes[i].removeChild(lineNodes.removeAt(i)); //删除线条
            // The +1 skips the first-tap sphere at index 0.
            secondAnchorNodes[i].removeChild(sphereNodes.removeAt(i + 1)); //删除球体

            // Detaching the anchor nodes from the scene takes away their remaining children too,
            // such as the unrecorded bar and label.
            arSceneView.scene.removeChild(firstAnchorNodes.removeAt(i));
            arSceneView.scene.removeChild(secondAnchorNodes.removeAt(i));
        }

        listener?.onNodeChanged(measurePoints.size);
    }

    override fun clear() {
        measurePoints.clear();

        // Line and sphere nodes are only dropped from the lists; they leave the scene with the
        // parent anchor nodes removed below.
        lineNodes.clear();
        sphereNodes.clear();

        for (node in firstAnchorNodes) arSceneView.scene.removeChild(node);
        for (node in secondAnchorNodes) arSceneView.scene.removeChild(node);
        // Removes the first-tap node and the sphere on it; the field itself keeps its reference.
        first?.let { arSceneView.scene.removeChild(it) };

        firstAnchorNodes.clear();
        secondAnchorNodes.clear();

        // Always reports 0 here.
        listener?.onNodeChanged(measurePoints.size);
    }

    override fun getFragment(): Fragment {
        // The view is itself the Fragment.
        return this;
    }
}
