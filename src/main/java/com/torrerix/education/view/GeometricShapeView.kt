/*
 * Draws one shape outline in the middle of the view, sized from the smaller of its width and
 * height, with a formula string in the bottom-left corner. Callers hand in a ShapeData through
 * setShapeData; onDraw then picks the drawing by the Side subclass it holds. The initialized flag
 * decides whether the sector angle, triangle sides and ellipse proportions come from the measures
 * or from fixed defaults. Each Side also computes its own area from the same measures. The
 * cylinder and cone are always drawn in fixed proportions.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/** Draws the geometry calculator's shape with its formula; the sides are drawn to scale once computed. */
class GeometricShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * onDraw never reads this value; it chooses the drawing by the type of ShapeData.side.
     */
    enum class ShapeType { CIRCLE, SECTOR, TRIANGLE, ELLIPSE, CYLINDER, CONE }

    /** The measures of a shape and its area (for the solids, the surface area). */
    sealed class Side {
        /**
         * The result is in the squared unit of the measures; nothing here checks that they are
         * positive.
         */
        abstract fun area(): Double

        data class CircleSide(val radius: Double) : Side() {
            /**
             * π·r², e.g. radius 2 gives about 12.57.
             */
            override fun area() = PI * radius * radius
        }

        data class SectorSide(val angle: Double, val radius: Double) : Side() {
            /**
             * The angle is in degrees: angle 90, radius 2 gives a quarter of 4π, about 3.14.
             */
            override fun area() = PI * radius * radius * angle / 360
        }

        data class TriangleSide(val a: Double, val b: Double, val c: Double) : Side() {
            /**
             * Heron's formula: for sides 3, 4, 5, s = 6 and sqrt(6·3·2·1) = 6; when the sides
             * cannot close a triangle, the product is negative and sqrt returns NaN.
             */
            override fun area(): Double {
                val s = (a + b + c) / 2
                return sqrt(s * (s - a) * (s - b) * (s - c))
            }
        }

        data class EllipseSide(val majorAxis: Double, val minorAxis: Double) : Side() {
            /**
             * π times the product of the two values, so they act as the half-axes; 3 and 2 give
             * 6π, about 18.85.
             */
            override fun area() = PI * majorAxis * minorAxis
        }

        data class CylinderSide(val radius: Double, val axis: Double) : Side() {
            /**
             * Two end discs plus the side wall 2πr·h; radius 1, axis 2 gives 2π + 4π, about 18.85.
             */
            override fun area() = 2 * PI * radius * radius + 2 * PI * radius * axis
        }

        data class ConeSide(val radius: Double, val axis: Double) : Side() {
            /**
             * Base disc plus πr times the slant height sqrt(r² + h²); radius 3, axis 4 gives slant
             * 5 and 9π + 15π, about 75.4.
             */
            override fun area() = PI * radius * radius + PI * radius * sqrt(radius * radius + axis * axis)
        }
    }

    /**
     * formula is drawn as given, one line, at the bottom of the view.
     */
    data class ShapeData(val shapeType: ShapeType, val side: Side, val formula: String)

    /**
     * Only setShapeData assigns it; while it is null, onDraw draws nothing.
     */
    var shapeData: ShapeData? = null
        private set

    /** Whether the shape is drawn from computed measures (true) or as a plain outline (false). */
    var initialized = false
        /**
         * Changed through setShapeData or setInitialized, both of which also redraw.
         */
        private set

    /**
     * The stroke used for every outline; setStrokeColor changes only its colour.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.BLACK
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 36f; color = Color.DKGRAY }

    /**
     * Leaving initialized out resets it to false, so new data is drawn as the plain outline until
     * a true flag is passed.
     */
    fun setShapeData(data: ShapeData, initialized: Boolean = false) {
        shapeData = data
        this.initialized = initialized
        invalidate()
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val data = shapeData ?: return
        // A 500 × 400 view gives size 320 and r 160, so every shape fits inside an 80% square
        // around the centre.
        val size = min(width, height) * 0.8f
        val cx = width / 2f
        val cy = height / 2f
        val r = size / 2
        when (val side = data.side) {
            is Side.CircleSide -> canvas.drawCircle(cx, cy, r, paint)
            is Side.SectorSide -> canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), 0f,
                if (initialized) -side.angle.toFloat() else -60f, true, paint)
            is Side.TriangleSide -> {
                // Without measures an equilateral triangle with sides 1 is drawn.
                var (a, b, c) = if (initialized) Triple(side.a, side.b, side.c) else Triple(1.0, 1.0, 1.0)
                // The longest side becomes exactly size pixels long.
                val scale = size / maxOf(a, b, c)
                // The angle between sides a and c by the law of cosines; the clamp keeps acos from
                // returning NaN when rounding or impossible sides push the cosine past ±1. Sides
                // 3, 4, 5 give 18/30 = 0.6, about 53.1°.
                val angle = acos(((a * a + c * c - b * b) / (2 * a * c)).coerceIn(-1.0, 1.0))
                // Side a lies horizontally, centred on cx.
                val x0 = cx - (a * scale / 2).toFloat()
                // The base sits a quarter of size below the centre, leaving room above it for the
                // apex.
                val y0 = cy + r / 2
                // Draws a along the base, c from its left end at the computed angle, and the
                // closing side between their free ends. For 3, 4, 5 the apex lands at x0 +
                // 3·scale, straight above the right end, 4·scale high, so the third line is b.
                canvas.drawLines(floatArrayOf(
                    x0, y0, x0 + (a * scale).toFloat(), y0,
                    x0, y0, x0 + (c * scale * cos(angle)).toFloat(), y0 - (c * scale * sin(angle)).toFloat(),
                    x0 + (a * scale).toFloat(), y0, x0 + (c * scale * cos(angle)).toFloat(), y0 - (c * scale * sin(angle)).toFloat()), paint)
            }
            is Side.EllipseSide -> {
                // Minor over major, clamped to 0.1–10; without measures the ellipse is 0.6 times
                // as tall as wide.
                val ratio = if (initialized) (side.minorAxis / side.majorAxis).toFloat().coerceIn(0.1f, 10f) else 0.6f
                // A ratio above 1 would make the vertical half-axis exceed r, so the horizontal
                // one shrinks instead: ratio 2 gives half-axes r/2 across and r down, ratio 0.5
                // gives r across and r/2 down.
                val rx = if (ratio > 1) r / ratio else r
                canvas.drawOval(RectF(cx - rx, cy - rx * ratio, cx + rx, cy + rx * ratio), paint)
            }
            is Side.CylinderSide -> {
                // Top and bottom rims are ellipses r wide and 0.2·r tall at the top and bottom
                // edges of the square.
                canvas.drawOval(RectF(cx - r / 2, cy - r, cx + r / 2, cy - r * 0.8f), paint)
                canvas.drawOval(RectF(cx - r / 2, cy + r * 0.8f, cx + r / 2, cy + r), paint)
                // The walls run between the rims' centre heights, ±0.9·r.
                canvas.drawLines(floatArrayOf(cx - r / 2, cy - r * 0.9f, cx - r / 2, cy + r * 0.9f,
                    cx + r / 2, cy - r * 0.9f, cx + r / 2, cy + r * 0.9f), paint)
            }
            is Side.ConeSide -> {
                // The base rim matches the cylinder's bottom rim.
                canvas.drawOval(RectF(cx - r / 2, cy + r * 0.8f, cx + r / 2, cy + r), paint)
                // Both slant lines start at the apex, r above the centre, and end at the left and
                // right ends of the base rim.
                canvas.drawLines(floatArrayOf(cx, cy - r, cx - r / 2, cy + r * 0.9f, cx, cy - r, cx + r / 2, cy + r * 0.9f), paint)
            }
        }
        // x 16 with the text baseline 16 pixels above the bottom edge.
        canvas.drawText(data.formula, 16f, height - 16f, textPaint)
    }
}
