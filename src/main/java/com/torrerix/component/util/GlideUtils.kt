package com.torrerix.component.util

import android.graphics.drawable.Drawable
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

object GlideUtils {
    /** Loads the image at url as the view's background. */
    fun setBackgroundImg(url: String?, view: View) {
        Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    /** Loads the image at url into the image view. */
    fun load(context: Context, view: ImageView, url: String?) {
        Glide.with(context).load(url).into(view)
    }
}
