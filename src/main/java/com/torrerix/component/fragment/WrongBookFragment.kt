/*
 * Parses the wrong-book JSON from its arguments into WrongBookViewData and shows a single centred
 * TextView styled from it.
 */
package com.torrerix.component.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.torrerix.component.data.WrongBookViewData
import com.torrerix.component.util.GlideUtils
import unnamed.StringDecoder

/** Shows the wrong book its host hands over as JSON in the arguments: its title on its background. */
class WrongBookFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument falls back to an empty object, so the fields keep their empty
        // defaults and the view shows no title, colour or image.
        val json = requireArguments().getString(StringDecoder.huren("Iw8TIA==")) ?: "{}"
        val data = Gson().fromJson(json, WrongBookViewData::class.java)
        return TextView(inflater.context).apply {
            text = data.title
            gravity = Gravity.CENTER
            // 120 dp in pixels; at density 2.0 this is 240.
            minHeight = (120 * resources.displayMetrics.density).toInt()
            if (data.themeColor.isNotBlank()) setTextColor(Color.parseColor(data.themeColor))
            if (data.bgImgUrl.isNotBlank()) GlideUtils.setBackgroundImg(data.bgImgUrl, this)
        }
    }
}
