package com.torrerix.education.utils

import android.graphics.Paint
import android.graphics.Rect

/**
 * 文字尺寸相关
 */
object TextUtils {
    /**
     * 获取指定字符串对应画笔的长和高
     * @param paint 画笔 [Paint]
     * @param text 测量的字符串
     * @return [Rect] 测量后的结果，通过left,rigt,top,bottom 可以获取相关边界数据
     */
    fun getTextBounds(paint: Paint, text: String): Rect {
        // Bounds are the tight ink box relative to the baseline, so top is usually negative and
        // the width can differ from measureText for the same string.
        return Rect().apply { paint.getTextBounds(text, 0, text.length, this) }
    }

    /**
     * 获取字符串对应画笔的宽高
     * @param [paint] 画笔
     * @param [text] 字符串
     * @return [Pair] 长高的键值对
     */
    fun measureTextSize(paint: Paint, text: String): Pair<Float, Float> {
        // Uses ink bounds, so an empty string gives 0 to 0 and glyphs without descenders give a
        // smaller height.
        return getTextBounds(paint, text).run { width().toFloat() to height().toFloat() }
    }

    /**
     * 获取字符串对应画笔的宽度
     * @param [paint] 画笔
     * @param [text] 字符串
     * @return [Float] 长度(px)
     */
    fun measureTextWidth(paint: Paint, text: String): Float {
        return paint.measureText(text)
    }

    /**
     * 获取画笔下，字符串高度
     * @param [paint] 画笔
     * @return [Float] [Paint.FontMetrics]的Descent-Ascent的高度
     */
    fun measureTextHeight(paint: Paint): Float {
        // Ascent is negative, so descent minus ascent yields a positive line height that is the
        // same for any text.
        return paint.fontMetrics.run { this.descent - this.ascent }
    }

    /**
     * 获取画笔下字符的全高
     * @param [paint] 画笔
     * @return [Float] [Paint.FontMetrics]的Bottom-Top的高度
     */
    fun getFontFullHeight(paint: Paint): Float {
        // Top and bottom include extra room for accents, so this is never smaller than
        // measureTextHeight.
        return paint.fontMetrics.run { this.bottom - this.top }
    }
}
