/*
 * Draws a scratch-off card: the bottom image is drawn straight onto the view on every frame, and
 * an overlay bitmap is drawn on top of it. The overlay holds the top image stretched to the view,
 * or solid gray when there is none. Finger strokes are drawn onto the overlay with a clearing
 * paint, which punches transparent holes that show the bottom image. After each move the share of
 * fully transparent overlay pixels is recounted and sent to onScratchListener. Once it reaches the
 * threshold, the whole overlay is wiped. The overlay bitmap and canvas are assigned only by
 * initBitmaps, which runs once the view has a nonzero size.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ScratchCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔和路径
    private val pathPaint = Paint().apply {
        // The CLEAR xfermode makes each stroke erase overlay pixels to full transparency whatever
        // the paint colour, and the round join and cap keep the scratched trail smooth.
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 60f
    }
    /**
     * Holds only the current finger stroke; it is reset on each ACTION_DOWN and redrawn in full on
     * every move.
     */
    private val path = Path()

    // 遮罩层
    private lateinit var overlayBitmap: Bitmap
    /**
     * Both are created together by initBitmaps at the current view size and replaced on every size
     * change or image set, which throws away any scratching done so far.
     */
    private lateinit var overlayCanvas: Canvas
    
    // 图片资源
    private var topImage: Bitmap? = null
    private var bottomImage: Bitmap? = null
    
    // 配置项
    var onScratchListener: ((Float) -> Unit)? = null
    /**
     * Share of transparent overlay pixels at which the rest is wiped; for example, 0.7 on a
     * 100x100 view means 7000 cleared pixels.
     */
    private var clearThreshold = 0.7f
    /**
     * Stays false until overlayBitmap exists; onDraw and calculateScratchedRatio check it before
     * touching the overlay.
     */
    private var isInitialized = false
    private var scratchedRatio = 0f

    /**
     * 设置刮开笔刷宽度
     * @param width 像素单位
     */
    fun setScratchWidth(width: Float) {
        pathPaint.strokeWidth = width
    }

    /**
     * 设置自动清除阈值
     * @param threshold 0.0 - 1.0之间
     */
    fun setClearThreshold(threshold: Float) {
        // Out-of-range values are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        clearThreshold = threshold.coerceIn(0f, 1f)
    }

    /**
     * 加载顶层遮罩图片
     * @param url 图片地址
     * @param placeholder 占位图资源ID
     */
    fun setTopImage(url: String, placeholder: Int? = null) {
        loadImage(url, placeholder) { bitmap ->
            topImage = bitmap
            // Before layout the size is zero, so the overlay is built later by onSizeChanged,
            // which then uses the stored topImage.
            if (width > 0 && height > 0) initBitmaps()
        }
    }

    /**
     * 设置底层内容图片
     * @param bitmap 底层图片
     */
    fun setBottomImage(bitmap: Bitmap) {
        bottomImage = bitmap
        if (width > 0 && height > 0) initBitmaps()
    }

    /**
     * Loads url as a bitmap through Glide and passes it to callback. If the load fails or the
     * request throws, the placeholder resource, when one is given, is decoded and passed instead.
     */
    private fun loadImage(url: String, placeholder: Int? = null, callback: (Bitmap) -> Unit) {
        try {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .apply {
                    placeholder?.let { resId -> this.placeholder(resId) }
                }
            Glide.with(context).asBitmap().load(url)
                .apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback(resource)
                        // Needed because initBitmaps does not itself request a redraw.
                        invalidate()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        placeholder?.let {
                            callback(BitmapFactory.decodeResource(resources, it))
                        }
                    }

                    // Nothing to release here, because the delivered bitmap is kept in topImage.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            placeholder?.let {
                callback(BitmapFactory.decodeResource(resources, it))
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) initBitmaps()
    }

    private fun initBitmaps() {
        // ARGB_8888 keeps an alpha channel, so cleared pixels read back with alpha 0.
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        overlayCanvas = Canvas(overlayBitmap)
        initOverlay()
        isInitialized = true
    }

    private fun initOverlay() {
        // Wipes the overlay to transparent first, so a top image with transparent areas starts
        // from an empty layer.
        overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        topImage?.let {
            val rect = Rect(0, 0, width, height)
            overlayCanvas.drawBitmap(it, null, rect, null)
        } ?: overlayCanvas.drawColor(Color.GRAY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bottom image is stretched to the full view, underneath the overlay.
        bottomImage?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        if (isInitialized) canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                // The whole path since ACTION_DOWN is redrawn on each move; clearing pixels that
                // are already cleared changes nothing.
                overlayCanvas.drawPath(path, pathPaint)
                // Each move counts every pixel of the overlay bitmap.
                calculateScratchedRatio()
                invalidate()
                
                if (scratchedRatio >= clearThreshold) {
                    clearRemainingOverlay()
                }
            }
            MotionEvent.ACTION_UP -> calculateScratchedRatio()
            else -> return super.onTouchEvent(event)
        }
        // Returning true for ACTION_DOWN is what keeps MOVE and UP events arriving.
        return true
    }

    private fun calculateScratchedRatio() {
        if (!isInitialized) return

        var cleared = 0
        // For example, a 200x100 view copies 20000 pixels, and 14000 cleared pixels give a ratio
        // of 0.7.
        val total = width * height
        val pixels = IntArray(total).apply {
            overlayBitmap.getPixels(this, 0, width, 0, 0, width, height)
        }
        
        // Only fully transparent pixels count, so partly blended stroke edges do not.
        pixels.forEach { if (Color.alpha(it) == 0) cleared++ }
        scratchedRatio = cleared.toFloat() / (width * height)
        onScratchListener?.invoke(scratchedRatio)
    }

    private fun clearRemainingOverlay() {
        // Same clear as the first step of initOverlay, but the top image is not drawn back.
        overlayCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        scratchedRatio = 1f
        onScratchListener?.invoke(1f)
        invalidate()
    }

    /**
     * Redraws the overlay from topImage, or gray, into the existing bitmap and sets the ratio to
     * zero; the listener is not called.
     */
    fun reset() {
        path.reset()
        scratchedRatio = 0f
        initOverlay()
        invalidate()
    }
}
