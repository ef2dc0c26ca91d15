package com.torrerix.component.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    /** Shows text for about duration ms (a long toast from 2 s on, else a short one). */
    fun showToast(context: Context, text: String, duration: Long) =
        Toast.makeText(context, text, if (duration >= 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
