/*
 * Draws numbered circular markers over a bitmap and lets a short tap edit them. Preset points come
 * from setDataList, sorted by top edge, and hold bitmap-pixel rectangles that mapRect scales into
 * view space each time they are drawn or hit-tested. Points added by tapping are stored directly
 * in view coordinates. A tap first tries to remove a preset point, then a user point, and
 * otherwise adds a user point if it lands on the shown image. Every change passes through
 * notifyChanged, which marks the view dirty and reports both lists to the listener, while
 * getAllPoints converts user points back to bitmap pixels.
 */
package com.smart.scan.count

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.smart.scan.lib.data.Count
import util.DeviceUtil
import kotlin.math.max
import kotlin.math.min

class CountImageView : AppCompatImageView {

    private var pointWPaint: Paint? = null
    private var pointWOriginPaint: Paint? = null
    private var pointNPaint: Paint? = null
    private var textPaint: Paint? = null


    private var textPaint2: TextPaint? = null
    private var nameBgPaint: Paint? = null
    private var strockpaint: Paint? = null


    // 源数据
    private val dataList = mutableListOf<Count>()
    /**
     * Preset points keep bitmap-pixel rectangles in top-edge order, and each one's index plus one
     * is its label.
     */
    private val presetPoints = mutableListOf<Count>()
    /**
     * User points hold view-space rectangles centred on the tap, and their labels continue after
     * the preset count.
     */
    private val userPoints = mutableListOf<Count>()

    private var bitmap: Bitmap? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; more than five turns the gesture into
     * a drag that edits nothing.
     */
    private var moveCount = 0

    var margin = DeviceUtil.dp2px(10F)

    val circlePadding = 15

    /**
     * Set by notifyChanged and cleared again at the end of setDataList and reload, so it stays
     * true only after a tap has edited the points since the last load.
     */
    private var dirty: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initPaints()
    }


    fun initPaints() {
        pointWPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFEB3B")
            style = Paint.Style.STROKE
            strokeWidth = 8f

        }
        pointWOriginPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFF0000")
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        pointNPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#44222222")

        }
        textPaint = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            textSize = DeviceUtil.dp2px(12F).toFloat()
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        textPaint2 = TextPaint().apply {
            color = Color.parseColor("#44666666")
            textSize = DeviceUtil.dp2px(12F).toFloat()

        }
        nameBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#cccccc")

        }
        strockpaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.parseColor("#A6A7B1")
            strokeWidth = 2f
            pathEffect =
                DashPathEffect(floatArrayOf(20f, 10f, 20f, 10f), 1f)
        }
        // Replaces the 10dp value set by the field initializer.
        margin = DeviceUtil.dp2px(20F)
    }


    fun drawPoints(canvas: Canvas) {
        // With no bitmap there is no fit-centre mapping, so nothing is drawn, user points
        // included.
        val bitmap = bitmap ?: return


        val rectF = RectF()
        val rect = Rect()

        // Preset rectangles are remapped on every draw, so they follow changes in view size
        // without being stored in view space.
        presetPoints.forEachIndexed { index, count ->
            count.optPosition()?.let { position ->
                mapRect(
                    bitmap,
                    position,
                    rectF
                )
                drawPointLabel(
                    canvas,
                    rectF,
                    (index + 1).toString(),
                    rect,
                    false
                ) // 预设点数字从 "1" ~ "(预设点数量)"
            }
        }

        // 绘制用户添加的坐标点
        userPoints.forEachIndexed { index, rectF ->
            rectF.optPosition()?.let { position ->
                drawPointLabel(
                    canvas,
                    position,
                    (index + 1 + presetPoints.size).toString(),
                    rect,
                    true
                ) // 用户点数字从 "(预设点数量) + 1" ~ "(预设点数量 + 用户点数量)"
            }
        }
    }

    fun drawPointLabel(
        canvas: Canvas,
        position: RectF,
        text: String,
        rect: Rect,
        isUserManual: Boolean
    ) {
        val w = position.width()
        val h = position.height()
        textPaint?.color = Color.parseColor("#FFFFFF")

        textPaint?.getTextBounds(text, 0, text.length, rect)
        // The circle is at least as big as the label; e.g. a 40x30 rectangle whose text is 14px
        // wide gives max(15, 7 + 15) = 22.
        val radius = max(min(w, h) / 2, rect.width() / 2f + circlePadding)
        val cx = position.left + w / 2
        val cy = position.top + h / 2

        // 设置填充颜色
        pointNPaint?.color = if (isUserManual) {
            Color.parseColor("#77FF0000") // 用户点的颜色
        } else {
            Color.parseColor("#77222222") // 预设点的颜色
        }


        // The fill paint is shared between point kinds, so its colour is set on each call before
        // drawing; the ring then uses the same centre and radius.
        pointNPaint?.let { canvas.drawCircle(cx, cy, radius, it) }

        // 环
        pointWPaint?.color = Color.parseColor("#FFFFEB3B")

        pointWPaint?.let { it1 -> canvas.drawCircle(cx, cy, radius, it1) }

        // 绘制点数字
        canvas.drawText(text, cx, cy + rect.height() / 2, textPaint!!)
    }
    @SuppressLint("DrawAllocation")
    fun isInsideImage(x: Float, y: Float): Boolean {
        val bitmap = bitmap ?: return false
        val drawingRect = Rect()
        getDrawingRect(drawingRect)

        val viewWidth = drawingRect.width().toFloat()
        val viewHeight = drawingRect.height().toFloat()
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()

        // Uses the same fit-centre scale and centring offsets as mapRect; e.g. a 1000x800 view
        // showing a 500x500 bitmap gives scale 1.6, dx 100 and dy 0, so the image spans x 100 to
        // 900.
        val scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
        val actualWidth = bitmapWidth * scale
        val dx = max((viewWidth - actualWidth) / 2, 0f)
        val actualHeight = bitmapHeight * scale
        val dy = max((viewHeight - actualHeight) / 2, 0f)

        return x >= dx && x <= dx + actualWidth && y >= dy && y <= dy + actualHeight
    }

    @SuppressLint("DrawAllocation")
    fun hitPresetPoint(x: Float, y: Float): Int {
        val bitmap = this.bitmap ?: return -1
        val rectF = RectF()
        val rect = Rect()

        presetPoints.forEachIndexed { index, count ->
            count.optPosition()?.let { position ->
                mapRect(
                    bitmap,
                    position,
                    rectF
                )

                // 获取点的数字内容
                val digit = (index + 1).toString()
                textPaint?.getTextBounds(digit, 0, digit.length, rect)

                // 确保计算的半径与 drawPointLabel 中的一致
                val w = rectF.width()
                val h = rectF.height()
                // This is the same formula as in drawPointLabel, so the hit area is the square
                // that bounds the drawn circle, measured with the digits of this index.
                val radius = max(min(w, h) / 2, rect.width() / 2f + circlePadding)

                val cx = rectF.left + w / 2
                val cy = rectF.top + h / 2

                // 使用正确的半径进行命中检测
                if (x in (cx - radius)..(cx + radius) && y in (cy - radius)..(cy + radius)) {
                    // Presets are checked in list order, so where circles overlap the lower index
                    // wins.
                    return index
                }
            }
        }
        return -1
    }


    fun hitUserPoint(x: Float, y: Float): Int {
        // User rectangles are already in view space, so they need no mapping; the test includes
        // the rectangle's edges.
        userPoints.forEachIndexed { index, rectF ->
            rectF.optPosition()?.let { position ->
                if (x >= position.left && x <= position.right &&
                    y >= position.top && y <= position.bottom
                ) return index
            }
        }
        return -1
    }

    private var listener: OnPointsChangedListener? = null

    fun getDirty(): Boolean {
        return dirty
    }

    fun notifyChanged() {
        dirty = true
        // The listener receives the view's own mutable lists, not copies, so later edits show
        // through them.
        listener?.onChanged(allPointsSize, presetPoints, userPoints)
    }

    fun reload(){
        // A copy is passed because setDataList clears dataList before sorting its argument;
        // passing dataList itself would reload an empty list.
        setDataList(ArrayList(dataList))
        notifyChanged()
        // The flag is reset after notifyChanged so that a reload reports its points without
        // counting as an edit.
        dirty = false
    }

    fun getAllPoints():List<Count>{
        val result = mutableListOf<Count>()
        result.addAll(presetPoints)
        // User points are saved in bitmap pixels, as preset points are, so a reopened result
        // draws them where they were tapped.
        val bitmap = bitmap
        val shown = RectF()
        // Mapping the unit square yields left = dx, top = dy and width = height = scale, so width
        // serves both axes below; with scale 1.6 and dx 100, a tap at x 500 becomes (500 - 100) /
        // 1.6 = 250 bitmap pixels.
        if (bitmap != null) mapRect(bitmap, RectF(0f, 0f, 1f, 1f), shown)
        userPoints.forEach { count ->
            val p = count.position
            // Without a bitmap, or for a point with no position, the point is returned unchanged
            // in view coordinates.
            result.add(if (bitmap == null || p == null) count else count.copy(position = RectF(
                (p.left - shown.left) / shown.width(), (p.top - shown.top) / shown.width(),
                (p.right - shown.left) / shown.width(), (p.bottom - shown.top) / shown.width())))
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPoints(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moveCount = 0
            }

            MotionEvent.ACTION_MOVE -> {
                moveCount++
            }

            MotionEvent.ACTION_UP -> {
                // A drag is left to the superclass and neither adds nor removes a point.
                if (moveCount > 5) {
                    return super.onTouchEvent(event)
                }
                downX = event.x
                downY = event.y


                // 处理删除或新增操作
                val presetIndex = hitPresetPoint(downX, downY)
                val userIndex = hitUserPoint(downX, downY)

                if (presetIndex >= 0) {
                    presetPoints.removeAt(presetIndex)
                    notifyChanged()
                } else if (userIndex >= 0) {
                    userPoints.removeAt(userIndex)
                    notifyChanged()
                } else if (isInsideImage(downX, downY)) {
                    // The new point's square is sized from the width of the current total count's
                    // digits plus circlePadding, centred on the tap.
                    val radiusLabel = allPointsSize.toString()
                    val rect = Rect()
                    textPaint?.getTextBounds(radiusLabel, 0, radiusLabel.length, rect)
                    val radius = rect.width() / 2 + circlePadding.toFloat()
                    userPoints.add(
                        Count(
                            "",
                            100f,
                            RectF(downX - radius, downY - radius, downX + radius, downY + radius),
                        )
                    )
                    notifyChanged()

                }

                // Redraws after every short tap, whether or not anything changed.
                invalidate()
            }

        }

        return super.onTouchEvent(event)
    }

    private val allPointsSize: Int
        get() = presetPoints.size + userPoints.size

    @SuppressLint("DrawAllocation")
    fun mapRect(bitmap: Bitmap, count: RectF, dstRect: RectF) {
        val rect = Rect()
        getDrawingRect(rect)

        val viewWidth = rect.width().toFloat()
        val viewHeight = rect.height().toFloat()
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)

        val dx = max((viewWidth - bitmapWidth * scale) / 2, 0f)
        val dy = max((viewHeight - bitmapHeight * scale) / 2, 0f)

        dstRect.left = count.left * scale + dx
        dstRect.top = count.top * scale + dy
        dstRect.right = dstRect.left + (count.right - count.left) * scale
        dstRect.bottom = dstRect.top + (count.bottom - count.top) * scale

    }

    fun setDataList(countList: List<Count>?) {
        dataList.clear()
        presetPoints.clear()
        userPoints.clear()
        // Sorting by top edge sets the preset label order; null or empty input leaves all three
        // lists empty.
        val data = countList?.sortedWith(TopComparator())
        if (!data.isNullOrEmpty()) {
            dataList.addAll(data)
            presetPoints.addAll(data)
        }
        invalidate()
        notifyChanged()
        dirty = false
    }

    override fun setImageBitmap(bm: Bitmap?) {
        this.bitmap = bm
        super.setImageBitmap(bm)
        invalidate() // 触发重新绘制
    }

    fun setOnPointsChangedListener(listener: OnPointsChangedListener) {
        this.listener = listener
    }

    interface OnPointsChangedListener {
      fun   onChanged(pointsSize: Int, presetPoints: List<Count>, userPoints: List<Count>)
    }

    class TopComparator : Comparator<Count> {
        override fun compare(o1: Count, o2: Count): Int {
            val value1 = o1.optPosition()?.top
            val value2 = o2.optPosition()?.top
            // compareValues treats null as smaller, so points without a position sort first.
            return compareValues(value1,value2)
        }

    }
}
