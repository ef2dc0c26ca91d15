/*
 * Fills a dialog with an idiom's name and explanation and colours the name with the given theme
 * colour. A tap outside the dialog closes it.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogDragIdiomBinding

/** Shows an idiom, in the theme colour, with its explanation. */
class DragIdiomDialog(context: Context, private val idiom: IdiomStoreData, private val themeColor: String) :
    BaseDialog<EducationDialogDragIdiomBinding>(context) {
    override fun createViewBinding() = EducationDialogDragIdiomBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        binding.tvName.text = idiom.name
        // Color.parseColor throws IllegalArgumentException when themeColor is not a colour string
        // such as #RRGGBB.
        binding.tvName.setTextColor(Color.parseColor(themeColor))
        binding.tvExplain.text = idiom.explain
        setCanceledOnTouchOutside(true)
    }
}
