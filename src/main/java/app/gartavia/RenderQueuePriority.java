/*
 * Holds render-queue priority constants derived from the graphics kit's enum values, and assigns
 * label priorities to ruler renderers in list order. Callers mark an update as pending with
 * setPendingUpdate(true). applyPriorities then numbers each line and height renderer in turn and
 * clears the flag, so repeated calls do nothing until another update is requested.
 */
package app.gartavia;

import android.util.Log;

import com.huawei.igraphicskit.IGFXObject;
import com.lib.hwar.layerrender.ArLineRenderer;
import com.lib.hwar.layerrender.ArRulerRenderer;
import com.lib.hwar.layerrender.HeightRenderer;

import java.util.ArrayList;

/**
 * 渲染元素层级优先级同步调整
 */
public class RenderQueuePriority {
    public static final String LOG_TAG = "ArRenderQueuePriority";

    /**
     * Gap between the label priorities of consecutive numbered renderers in applyPriorities.
     */
    public static final int PRIORITY_PAIR_STEP = 2;

    public static final int PRIORITY_TRIPLE_STEP = 3;

    public static final int PRIORITY_BASE = 1;

    public static final int PRIORITY_STEP_LARGE = 4;

    public static final int PRIORITY_STEP_SMALL = 2;

    /**
     * renderer优先级的最大值
     */
    public static final int PRIORITY_MAX = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_MAX.swigValue();

    /**
     * PRIORITY_1级别
     */
    public static final int PRIORITY_1_BASE = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue();

    /**
     * PRIORITY_1级别之下
     */
    public static final int PRIORITY_1_BELOW = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue() - 1;

    public static final int PRIORITY_1_MID = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue() + 2;

    public static final int PRIORITY_1_TOP = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue() + 4;

    /**
     * 线条渲染器优先级的起点
     */
    public static final int PRIORITY_1_MID_HIGH = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue() + 3;

    public static final int PRIORITY_1_LOW = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_1.swigValue() + 1;

    /**
     * Offsets from the kit's priority levels. PRIORITY_7_LOW is the queue that LineObject gives
     * its renderer.
     */
    public static final int PRIORITY_7_LOW = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_7.swigValue() + 1;

    public static final int PRIORITY_7_MID = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_7.swigValue() + 2;

    public static final int PRIORITY_7_TOP = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_7.swigValue() + 3;

    public static final int PRIORITY_8_BASE = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_8.swigValue();

    public static final int PRIORITY_8_TOP = IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_8.swigValue() + 4;

    /**
     * 标识是否需要更新
     */
    public boolean pendingUpdate = false;

    /**
     * 按列表顺序依次设置线条渲染器的优先级
     *
     * @param renderList 渲染列表
     */
    public void applyPriorities(final ArrayList<ArRulerRenderer> renderList) {
        // A null or empty list returns before the flag is cleared, so the update stays pending.
        if (renderList == null || renderList.size() == 0) {
            Log.e(LOG_TAG, "updatePriority input error");
            return;
        }

        if (!pendingUpdate) {
            return;
        }

        int lineCounter = 0;
        // Only ArLineRenderer and HeightRenderer advance the counter. For a list holding a line
        // renderer, another ruler renderer and a height renderer, the first gets PRIORITY_1 + 3,
        // the height renderer gets PRIORITY_1 + 5, and the other is left unchanged.
        for (ArRulerRenderer render : renderList) {
            if (render instanceof ArLineRenderer) {
                ((ArLineRenderer) render).setLabelIndex(PRIORITY_1_MID_HIGH + lineCounter * PRIORITY_PAIR_STEP);
                lineCounter++;
            }

            if (render instanceof HeightRenderer) {
                ((HeightRenderer) render).setLabelIndex(PRIORITY_1_MID_HIGH + lineCounter * PRIORITY_PAIR_STEP);
                lineCounter++;
            }
        }

        pendingUpdate = false;
    }

    public void setPendingUpdate(boolean update) {
        pendingUpdate = update;
    }
}
