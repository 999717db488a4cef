/*
 * An image view that overlays grading marks on a scanned page. `setData` sorts items into right
 * ("YES") and error ("EMPTY" or "NO") lists and drops any other value. `onDraw` draws the image,
 * then places a check icon beside each right item and a stroked box around each error item. Image
 * coordinates are mapped into the view with a fit scale and centering offsets, which need the
 * bitmap passed through `setImageBitmap`.
 */
package com.smart.scan.homework

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.smart.scan.R
import com.smart.scan.lib.data.homework.math.Item
import kotlin.math.max
import kotlin.math.min

class MathResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private lateinit var mRightPaint: Paint
    private var checkIcon: Bitmap? = null
    private lateinit var mErrorPaint: Paint
    private var imageBitmap: Bitmap? = null

    /**
     * These lists are rebuilt on every `setData`, and their sizes are the counts the activity
     * displays.
     */
    private val rightItems = arrayListOf<Item>()
    private val errorItems = arrayListOf<Item>()

    init {
        initPaints()
    }

    fun initPaints() {
        mRightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mRightPaint.color = Color.parseColor("#FFFFEB3B")
        mRightPaint.style = Paint.Style.STROKE
        mRightPaint.strokeWidth = 8f

        mErrorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mErrorPaint.color = Color.parseColor("#FFFF0000")
        mErrorPaint.style = Paint.Style.STROKE
        mErrorPaint.strokeWidth = 2f

        val resources = context.resources
        checkIcon = BitmapFactory.decodeResource(
            resources,
            R.drawable.icon_math_check,
        )
    }

    /**
     * A null list leaves both lists empty. `invalidate` makes the marks redraw.
     */
    fun setData(dataList: List<Item?>?) {
        rightItems.clear()
        errorItems.clear()
        dataList?.forEach {
            it?.let {
                if (it.item == "YES") {
                    rightItems.add(it)
                } else if (it.item == "EMPTY" || it.item == "NO") {
                    errorItems.add(it)
                }
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMarks(canvas)
    }

    /**
     * Keeps the bitmap so that its pixel size can be used when mapping the marks.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        super.setImageBitmap(bitmap)
        invalidate()
    }

    /**
     * `fitScale` is the smaller of the two ratios, matching a centered fit. For example, a
     * 1080x1920 view and a 2160x2880 image give min(0.5, 0.667) = 0.5, so the image is drawn at
     * 1080x1440. Without a bitmap, nothing is drawn.
     */
    fun drawMarks(canvas: Canvas) {
        imageBitmap?.run {
            val rect = Rect()
            getDrawingRect(rect)
            val containerWidth = rect.width()
            val containerHeight = rect.height()
            val imageWidth = width
            val imageHeight = height
            val fitScale: Float = min(
                containerWidth / imageWidth.toFloat(),
                containerHeight / imageHeight.toFloat()
            )

            rightItems.forEach { drawRightCheck(canvas, imageWidth, imageHeight, it, checkIcon, fitScale) }
            val scratchRect = RectF()
            errorItems.forEach { drawErrorRect(canvas, imageWidth, imageHeight, it, scratchRect, fitScale) }
        }
    }

    /**
     * Continuing the example: offsetX = 0 and offsetY = (1920-1440)/2 = 240. An item at x=100,
     * y=200 with width 300 gives left = 0+50+150 = 200 and top = 240+100 = 340, so the icon sits
     * just right of the item. The icon is drawn at its own pixel size, and `itemCoord` must be
     * non-null.
     */
    fun drawRightCheck(canvas: Canvas, imageWidth: Int, imageHeight: Int, item: Item, checkIcon: Bitmap?, fitScale: Float) {
        val offsetX = max((width - imageWidth * fitScale) / 2, 0f)
        val offsetY = max((height - imageHeight * fitScale) / 2, 0f)
        val scaledWidth = item.itemCoord!!.width * fitScale
        val left = offsetX + item.itemCoord!!.x * fitScale + scaledWidth
        val top = offsetY + item.itemCoord!!.y * fitScale
        canvas.drawBitmap(checkIcon!!, left, top, mRightPaint)
    }

    /**
     * Uses the same mapping as `drawRightCheck`; a height of 80 becomes 40 at a scale of 0.5. The
     * passed `RectF` is reused for every item, so each draw does not allocate a new one.
     */
    fun drawErrorRect(canvas: Canvas, imageWidth: Int, imageHeight: Int, item: Item, rect: RectF, fitScale: Float) {
        val offsetX = max((width - imageWidth * fitScale) / 2, 0f)
        val offsetY = max((height - imageHeight * fitScale) / 2, 0f)
        val scaledWidth = item.itemCoord!!.width * fitScale
        val scaledHeight = item.itemCoord!!.height * fitScale
        rect.left = offsetX + item.itemCoord!!.x * fitScale
        rect.top = offsetY + item.itemCoord!!.y * fitScale
        rect.right = rect.left + scaledWidth
        rect.bottom = rect.top + scaledHeight
        canvas.drawRect(rect, mErrorPaint)
    }

    /**
     * Reflects the most recent `setData` call.
     */
    fun getRightNum(): Int {
        return rightItems.size
    }

    fun getErrorENum(): Int {
        return errorItems.size
    }
}
