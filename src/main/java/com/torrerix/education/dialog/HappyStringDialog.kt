/*
 * Lets the user edit a text value prefilled with name. On confirm, the edited text goes back
 * through callback unless it is blank.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappyStringBinding
import unnamed.StringDecoder

class HappyStringDialog(
    val dialogContext: Context,
    val name: String,
    val callback: (String) -> Unit,
) : BaseDialog<EducationDialogHappyStringBinding>(dialogContext) {

    override fun onViewInflate() {
        getBinding().edit.setText(name)
        getBinding().back.setOnClickListener {
            dismiss()
        }
        getBinding().yes.setOnClickListener {
            // The dialog is dismissed before the input is checked, so a blank entry still closes
            // it and only a short toast appears.
            dismiss()
            // isBlank treats whitespace-only text like empty text, so input of only spaces never
            // reaches callback.
            if (getBinding().edit.text.toString().isBlank()) {
                Toast.makeText(
                    dialogContext,
                    StringDecoder.huren("o9bqqfLPnsvCjfCL"),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The text is passed exactly as entered, including any leading or trailing spaces.
                callback.invoke(getBinding().edit.text.toString())
            }
        }
    }

    override fun createViewBinding() = EducationDialogHappyStringBinding.inflate(
        LayoutInflater.from(dialogContext)
    )


}
