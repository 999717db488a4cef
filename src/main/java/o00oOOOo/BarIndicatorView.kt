/*
 * Draws a fixed black glyph: three equal vertical bars joined by a bar along their bottom, fitted
 * into the largest square the view allows and centred along its longer side. onDraw hands the
 * canvas to drawBars, which compares width and height to pick a branch.
 */
package o00oOOOo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class BarIndicatorView(context: Context) : View(context) {
    /**
     * Every rectangle uses this paint, and it is public, so a caller can change it before the next
     * draw.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.MITER
    }

    fun drawBars(canvas: Canvas?) {
        // A view exactly as wide as it is tall takes the else branch with a zero margin, and a
        // null canvas skips every draw through the safe calls.
        if (this.width > this.height) {
            val leftMargin: Float = (this.width - this.height.toFloat()) / 2
            // The square's side is split into five units, and bars fill units 0, 2 and 4. For
            // example, 300x200 gives a margin of 50 and a unit of 40, so bars sit at x 50–90,
            // 130–170 and 210–250.
            val squareSize = this.height / 5F
            canvas?.drawRect(leftMargin, 0F, leftMargin + squareSize, (this.height).toFloat(), paint)
            canvas?.drawRect(
                leftMargin + 2 * squareSize,
                0F,
                leftMargin + 3 * squareSize,
                (this.height).toFloat(),
                paint
            )
            canvas?.drawRect(
                leftMargin + 4 * squareSize,
                0F,
                leftMargin + 5 * squareSize,
                (this.height).toFloat(),
                paint
            )
            // The bottom bar is one unit tall, spans all five units and overlaps the feet of the
            // three bars.
            canvas?.drawRect(
                leftMargin,
                (this.height) - squareSize,
                leftMargin + 5 * squareSize,
                (this.height).toFloat(),
                paint
            )

        } else {
            // For example, 200x300 gives a margin of 50 and a unit of 40, so bars run from y 50 to
            // 250 and the bottom bar from y 210 to 250.
            val topMargin: Float = (this.height - this.width.toFloat()) / 2
            val squareSize = this.width / 5F
            canvas?.drawRect(0F, topMargin, squareSize, this.height - topMargin, paint)
            canvas?.drawRect(
                2 * squareSize,
                topMargin,
                3 * squareSize,
                this.height - topMargin,
                paint
            )
            canvas?.drawRect(
                4 * squareSize,
                topMargin,
                5 * squareSize,
                this.height - topMargin,
                paint
            )
            canvas?.drawRect(
                0F, this.height - topMargin - squareSize, 5 * squareSize,
                this.height - topMargin, paint
            )

        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBars(canvas)
    }
}
