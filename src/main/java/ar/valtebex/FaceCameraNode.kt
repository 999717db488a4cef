/*
 * A Sceneform node that turns itself on every frame to face the camera, with world up kept as up,
 * and does nothing while detached from a scene.
 */
package ar.valtebex

import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

class FaceCameraNode : Node() {


    /**
     * 让标签始终面向相机
     */
    override fun onUpdate(frameTime: FrameTime?) {
        //得到当前场景
        val scene: Scene = scene ?: return
        //根据世界坐标算出旋转四元数
        worldRotation = Quaternion.lookRotation(
            //相机减去节点得到需要看向的方向
            Vector3.subtract(scene.camera.worldPosition, worldPosition),
            //相机的哪个方向向上
            Vector3.up()
        )
    }


}
