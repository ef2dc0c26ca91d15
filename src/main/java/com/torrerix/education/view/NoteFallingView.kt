package com.torrerix.education.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.education.R
import kotlin.random.Random
import unnamed.StringDecoder

class NoteFallingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bitmapLoader = BitmapLoader(context)
    private val fallingImages = mutableListOf<FallingImage>()
    private val imagePairs = mutableListOf<Pair<String, String>>()
    private var fallSpeed = 5f
    private var spawnFrequency = 1000L
    private val handler: android.os.Handler
    private val random = Random
    private val imageWidthPx: Float
    private val imageHeightPx: Float
    // 回收缓冲区，让物体完全超出底部后再回收
    private val recycleBufferDp = 20f // 缓冲区大小（20dp，可调）
    private var recycleBufferPx: Float = 0f // 像素缓冲区


    init {
        handler = object : android.os.Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_UPDATE -> {
                        updateImagePositions()
                        invalidate()
                        sendEmptyMessageDelayed(MSG_UPDATE, 16)
                    }

                    MSG_SPAWN_IMAGE -> {
                        spawnImage()
                        sendEmptyMessageDelayed(MSG_SPAWN_IMAGE, spawnFrequency)
                    }
                }
            }
        }

        // 像素换算（dp转px）
        val density = context.resources.displayMetrics.density
        imageWidthPx = IMAGE_WIDTH_DP * density
        imageHeightPx = IMAGE_HEIGHT_DP * density
        recycleBufferPx = recycleBufferDp * density // 缓冲区像素化

        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.NoteFallingView, 0, 0)
            fallSpeed = a.getFloat(R.styleable.NoteFallingView_fallSpeed, 5.0f)
            spawnFrequency = a.getInt(R.styleable.NoteFallingView_spawnFrequency, 1000).toLong()
            a.recycle()
        }

        startAnimation()
    }

    private var clickListener: OnClickListener? = null

    interface OnClickListener {
        fun click(tag: Int)
    }

    var isAllLit = false
        private set
    var checkedNumber = 0
        private set

    private fun checkImageClick(x:Float,y:Float):Boolean{

        for (image in fallingImages) {
            if(image.state == ImageState.UNLIT){
                if (x >= image.x && x <= image.x + image.width && y >= image.y && y <= image.y + image.height) {
                    image.state = ImageState.LIT
                    checkedNumber++
                    clickListener?.click(image.tag)
                    return true
                }
            }

        }
        return false
    }

    private fun spawnImage() {
        if (imagePairs.isEmpty()) {
            Log.w(TAG, StringDecoder.decode(""))
            return
        }

        if (width == 0) {
            Log.w(TAG, StringDecoder.decode(""))
            return
        }

        val imagePair = imagePairs.random()
        val unlitBitmap = bitmapLoader.loadBitmap(imagePair.first)?.copy(Bitmap.Config.ARGB_8888, true)
        val litBitmap = bitmapLoader.loadBitmap(imagePair.second)?.copy(Bitmap.Config.ARGB_8888, true)

        if (unlitBitmap == null || litBitmap == null) {
            Log.e(TAG, StringDecoder.decode(""))
            return
        }

        val x = (width - imageWidthPx).let { maxX ->
            if (maxX > 0) random.nextFloat() * maxX else 0f
        }
        val initialState = if (isAllLit) ImageState.LIT else ImageState.UNLIT
        val image = FallingImage(
            x = x,
            y = -imageHeightPx,
            width = imageWidthPx,
            height = imageHeightPx,
            state = initialState,
            speed = fallSpeed,
            tag = (1..12).random(),
            unlitBitmap = unlitBitmap,
            litBitmap = litBitmap
        )
        fallingImages.add(image)
        Log.d(TAG, StringDecoder.decode("") + image.tag + StringDecoder.decode("") + fallingImages.size)
    }

    private fun updateImagePositions() {
        val iterator = fallingImages.iterator()
        while (iterator.hasNext()) {
            val image = iterator.next()
            image.y += image.speed

            // 缓冲区回收（物体完全超出底部 + 缓冲区）
            val recycleThreshold = height + recycleBufferPx // 回收阈值：底部 + 缓冲区
            if (image.y + image.height > recycleThreshold) {
                iterator.remove()
                if (!image.unlitBitmap.isRecycled) {
                    image.unlitBitmap.recycle()
                    Log.d(TAG, StringDecoder.decode("") + image.tag + StringDecoder.decode(""))
                }
                if (!image.litBitmap.isRecycled) {
                    image.litBitmap.recycle()
                    Log.d(TAG, StringDecoder.decode("") + image.tag + StringDecoder.decode(""))
                }
            }
        }
    }

    fun addImagePair(unlitImgPath: String, litImgPath: String) {
        imagePairs.add(Pair(unlitImgPath, litImgPath))
        Log.d(TAG, StringDecoder.decode("") + unlitImgPath + StringDecoder.decode("") + litImgPath + StringDecoder.decode("") + imagePairs.size)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
        // 释放所有内存（位图+列表）
        for (image in fallingImages) {
            if (!image.unlitBitmap.isRecycled) image.unlitBitmap.recycle()
            if (!image.litBitmap.isRecycled) image.litBitmap.recycle()
        }
        fallingImages.clear()
        imagePairs.clear()
        Log.d(TAG, StringDecoder.decode(""))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (image in fallingImages) {
            val bitmap = if (image.state == ImageState.UNLIT) image.unlitBitmap else image.litBitmap
            if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, image.x, image.y, null)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // 布局变化时记录尺寸
            Log.d(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                return checkImageClick(event.x, event.y)
            }
        }
        return super.onTouchEvent(event)
    }

    fun setAllLit(allLit: Boolean) {
        isAllLit = allLit
        for(i in fallingImages) {
            i.state = if (allLit) ImageState.LIT else ImageState.UNLIT
        }
        invalidate()
    }

    fun setFallSpeed(speed: Float) {
        fallSpeed = speed.coerceAtLeast(1f)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.clickListener = listener
    }

    fun setSpawnFrequency(frequency: Long) {
        spawnFrequency = frequency.coerceAtLeast(100)
    }

    fun startAnimation() {
        handler.removeMessages(MSG_UPDATE)
        handler.removeMessages(MSG_SPAWN_IMAGE)
        handler.sendEmptyMessage(MSG_UPDATE)
        handler.sendEmptyMessage(MSG_SPAWN_IMAGE)
        Log.d(TAG, StringDecoder.decode(""))
    }

    fun stopAnimation() {
        handler.removeMessages(MSG_UPDATE)
        handler.removeMessages(MSG_SPAWN_IMAGE)
        Log.d(TAG, StringDecoder.decode(""))
    }

    inner class BitmapLoader(private val context: Context) {
        fun loadBitmap(path: String): Bitmap? {
            try {
                return if (path.startsWith(StringDecoder.decode(""))) {
                    Glide.with(context).asBitmap().load(path).submit().get()
                } else {
                    val resId = context.resources.getIdentifier(path, StringDecoder.decode(""), context.packageName)
                    if (resId == 0) {
                        Log.e(TAG, StringDecoder.decode("") + path)
                        return null
                    }
                    BitmapFactory.decodeResource(context.resources, resId)
                }
            } catch (e: Exception) {
                Log.e(TAG, StringDecoder.decode("") + path + StringDecoder.decode("") + e.message)
                return null
            }

        }
    }

    companion object {
        private val TAG = StringDecoder.decode("")
        private const val MSG_UPDATE = 1
        private const val MSG_SPAWN_IMAGE = 2
        private const val IMAGE_WIDTH_DP = 90f // 图片宽度90dp
        private const val IMAGE_HEIGHT_DP = 98f // 图片高度98dp
    }
}
