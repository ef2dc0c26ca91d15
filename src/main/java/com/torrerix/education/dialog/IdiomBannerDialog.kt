/*
 * Shows an idiom title and a combined content line, both tinted with the caller's themeColor. All
 * views are filled once, in initView, when the layout is inflated.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogIdiomBannerBinding
import unnamed.StringDecoder

/**
 * themeColor is a color int handed straight to setTextColor, not a resource id.
 */
class IdiomBannerDialog(
    context: Context,
    val title: String,
    val explain: String,
    val from: String,
    val themeColor: Int
) : BaseDialog<EducationDialogIdiomBannerBinding>(context) {

    override fun onViewInflate() {
        initView()
    }

    override fun createViewBinding(): EducationDialogIdiomBannerBinding {
        return EducationDialogIdiomBannerBinding.inflate(LayoutInflater.from(context))
    }

    private fun initView() {
        getBinding().tvIdiomName.apply {
            setTextColor(themeColor)
            text = title
        }

        getBinding().tvContent.apply {
            setTextColor(themeColor)
            // The content joins a decoded prefix, explain, a second decoded separator and from, in
            // that order. If explain or from is empty, its slot stays empty.
            text = StringDecoder.huren("runtpcj7QA==") + explain + StringDecoder.huren("TYvg+5TW/kk=") + from
        }


    }
}
