package com.torrerix.component.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    /** Shows text; a duration over two seconds shows it long. */
    fun showToast(context: Context, text: String, duration: Int) =
        Toast.makeText(context, text, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
