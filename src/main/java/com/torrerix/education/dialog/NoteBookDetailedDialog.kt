/*
 * Shows a notebook's name with copy, delete and cancel buttons. Copy and delete close the dialog
 * first and then call the matching listener method, while cancel only closes it.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.databinding.EducationDialogNoteBookDetailedBinding

/** The menu of a notebook: copy it or delete it. */
class NoteBookDetailedDialog(
    val dialogContext: Context,
    val viewData: PlanningNoteViewData,
    val noteName: String,
    val listener: clickListener
) : BaseDialog<EducationDialogNoteBookDetailedBinding>(dialogContext) {
    /**
     * The caller implements this to act on the chosen notebook; the dialog itself changes nothing.
     */
    interface clickListener {
        fun copyClick()
        fun delClick()
    }

    override fun createViewBinding() = EducationDialogNoteBookDetailedBinding.inflate(LayoutInflater.from(dialogContext))

    override fun onViewInflate() {
        binding.name.text = noteName
        // Only copy takes themeColor, and parseColor throws on a malformed colour string.
        binding.copy.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.cancel.setOnClickListener { dismiss() }
        binding.copy.setOnClickListener {
            dismiss()
            listener.copyClick()
        }
        binding.del.setOnClickListener {
            dismiss()
            listener.delClick()
        }
    }
}
