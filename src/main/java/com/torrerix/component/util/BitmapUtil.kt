package com.torrerix.component.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapUtil {
    /** The image at the content uri, or null when it can't be read. */
    fun uriToBitmap(context: Context, uri: String): Bitmap? = try {
        // use closes the stream. An unknown uri, a null stream or undecodable data all give null.
        context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** The bitmap as JPEG in Base64, without line breaks. */
    fun bitmapToCleanBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // Quality is 90 out of 100, and JPEG keeps no alpha.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
