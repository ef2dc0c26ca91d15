/*
 * Shows a confirm dialog whose message puts the note name between two decoded text fragments and
 * tints the confirm button with the view data's theme color. Confirming dismisses the dialog and
 * then runs action, while cancelling only dismisses it.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater

import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.databinding.EducationDialogNoteBookTipBinding

import unnamed.StringDecoder

class NoteBookTipDialog(val dialogContext: Context, val viewData: PlanningNoteViewData, val noteName: String, val action:()->Unit) : BaseDialog<EducationDialogNoteBookTipBinding>(dialogContext) {
    override fun createViewBinding(): EducationDialogNoteBookTipBinding {
        return EducationDialogNoteBookTipBinding.inflate(LayoutInflater.from(dialogContext))
    }

    override fun onViewInflate() {
        // Color.parseColor throws on a string it cannot parse, so viewData.themeColor must be a
        // valid color before the dialog inflates.
        binding.yes.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.container.text=StringDecoder.huren("oeH3ptXIcJTZxLyfqJL1t6Lmx6jo1p3f7IL3gdTm/9TH8g==")+noteName+ StringDecoder.huren("pe76pOHllc/n")
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.yes.setOnClickListener {
            dismiss()
            action.invoke()
        }
    }
}
