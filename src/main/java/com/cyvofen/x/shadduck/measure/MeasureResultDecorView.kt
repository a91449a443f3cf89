/*
 * Draws a capsule-shaped marker: filled circles at the top and bottom ends and a white
 * round-capped bar down the middle, inset from each edge.
 */
package com.cyvofen.x.shadduck.measure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp

class MeasureResultDecorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val fillColor = Color.parseColor("#FFF5CC")
    private val strokeColor = Color.WHITE

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val inset: Float = ShadduckApp.instance!!.resources.getDimension(R.dimen.x_measure_result_decor_inset)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        paint.color = fillColor

        val circleRadius = (width / 2).toFloat()
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint)
        canvas.drawCircle(circleRadius, height - circleRadius, circleRadius, paint)

        // The bar leaves inset on each side, and round caps extend each end by half its width, so
        // the endpoints move in by that much. E.g. width 40, inset 4: stroke 32, ends at y 20 and
        // height-20, caps reaching 4 and height-4.
        val strokeWidth = width.toFloat() - 2 * inset
        val halfStrokeWidth = strokeWidth / 2

        paint.color = strokeColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth

        canvas.drawLine(circleRadius, inset + halfStrokeWidth, circleRadius, height - inset - halfStrokeWidth, paint)
    }
}
