package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogInputStringBinding

/** Asks for a text under the title; a non-blank one goes to callback on confirm. */
class InputStringDialog(
    val dialogContext: Context,
    val viewData: BaseJsonViewData,
    val title: String,
    val callback: (String) -> Unit
) : BaseDialog<EducationDialogInputStringBinding>(dialogContext) {
    override fun createViewBinding() = EducationDialogInputStringBinding.inflate(LayoutInflater.from(dialogContext))

    override fun onViewInflate() {
        binding.title.text = title
        binding.yes.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.cancel.setOnClickListener { dismiss() }
        binding.yes.setOnClickListener {
            val text = binding.input.text.toString().trim()
            if (text.isNotEmpty()) {
                dismiss()
                callback(text)
            }
        }
    }
}
