/*
 * Collects a subject name and an icon choice, then hands both to the host through callbacks. The
 * host registers its callbacks and opens the dialog with show(), which clears the name and the
 * chosen icon. The host then supplies the icon through setSubjectIconType. Tapping the icon only
 * notifies the host, and confirm succeeds only once a non-blank name and an icon type are both
 * present.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.Toast
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.R
import com.torrerix.education.data.WrongNoteSubjectIconType
import com.torrerix.education.databinding.EducationDialogWrongNotesAddSubjectBinding
import unnamed.StringDecoder

class WrongNotesAddSubjectDialog(
    context: Context,
    private val viewData: BaseJsonViewData
) : BaseDialog<EducationDialogWrongNotesAddSubjectBinding>(context) {
    /**
     * Null means no icon chosen; show() resets it to null, and confirm refuses while it stays
     * null.
     */
    private var wrongNoteSubjectIconType: WrongNoteSubjectIconType? = null
    private var cancelCallback: (() -> Unit)? = null
    private var confirmCallback: ((WrongNoteSubjectIconType, String) -> Unit)? = null
    private var addIconCallback: (() -> Unit)? = null
    private fun initView() {
        // themeColor must be a string Color.parseColor accepts, such as "#FF8800", or this throws
        // while the view is set up.
        binding.confirm.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.cancel.setOnClickListener {
            cancelCallback?.invoke()
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // isNullOrBlank rejects empty or whitespace-only text, so "   " shows a toast and
            // keeps the dialog open, while " Math " passes and is forwarded untrimmed.
            if(binding.subjectName.text?.toString().isNullOrBlank()) {
                Toast.makeText(context, StringDecoder.decode("r8HQqc/hn/bdj/SX1d3C09fjgObB"), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A name alone is not enough: confirm stays blocked until setSubjectIconType has run
            // since the last show().
            if(wrongNoteSubjectIconType == null) {
                Toast.makeText(context, StringDecoder.decode("r8HQqPH7nPjRj8KP1NrU"), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            confirmCallback?.invoke(wrongNoteSubjectIconType ?: WrongNoteSubjectIconType.Icon1, binding.subjectName.text.toString())
            dismiss()
        }
        // The dialog never picks an icon itself; a choice only comes back through
        // setSubjectIconType.
        binding.addIcon.setOnClickListener {
            addIconCallback?.invoke()
        }
    }

    override fun onViewInflate() {
        initView()
    }

    fun setAddIconCallback(callback: (() -> Unit)?) {
        this.addIconCallback = callback
    }

    fun setCancelCallback(callback: (() -> Unit)?) {
        this.cancelCallback = callback
    }

    fun setConfirmCallback(callback: (WrongNoteSubjectIconType, String) -> Unit) {
        this.confirmCallback = callback
    }

    /**
     * IconAdd also counts as a chosen type for the confirm check. This writes to binding, so call
     * it after show(), which otherwise wipes both the type and the image.
     */
    fun setSubjectIconType(type: WrongNoteSubjectIconType) {
        wrongNoteSubjectIconType = type
        binding.addIcon.setImageResource(
            when(type) {
                WrongNoteSubjectIconType.Icon1 -> R.drawable.ic_wrong_notes_1
                WrongNoteSubjectIconType.Icon2 -> R.drawable.ic_wrong_notes_2
                WrongNoteSubjectIconType.Icon3 -> R.drawable.ic_wrong_notes_3
                WrongNoteSubjectIconType.Icon4 -> R.drawable.ic_wrong_notes_4
                WrongNoteSubjectIconType.Icon5 -> R.drawable.ic_wrong_notes_5
                WrongNoteSubjectIconType.Icon6 -> R.drawable.ic_wrong_notes_6
                WrongNoteSubjectIconType.Icon7 -> R.drawable.ic_wrong_notes_7
                WrongNoteSubjectIconType.Icon8 -> R.drawable.ic_wrong_notes_8
                WrongNoteSubjectIconType.Icon9 -> R.drawable.ic_wrong_notes_9
                WrongNoteSubjectIconType.Icon10 -> R.drawable.ic_wrong_notes_10
                WrongNoteSubjectIconType.Icon11 -> R.drawable.ic_wrong_notes_11
                WrongNoteSubjectIconType.Icon12 -> R.drawable.ic_wrong_notes_12
                WrongNoteSubjectIconType.Icon13 -> R.drawable.ic_wrong_notes_13
                WrongNoteSubjectIconType.Icon14 -> R.drawable.ic_wrong_notes_14
                WrongNoteSubjectIconType.Icon15 -> R.drawable.ic_wrong_notes_15
                WrongNoteSubjectIconType.Icon16 -> R.drawable.ic_wrong_notes_16
                WrongNoteSubjectIconType.Icon17 -> R.drawable.ic_wrong_notes_17
                WrongNoteSubjectIconType.Icon18 -> R.drawable.ic_wrong_notes_18
                WrongNoteSubjectIconType.Icon19 -> R.drawable.ic_wrong_notes_19
                WrongNoteSubjectIconType.Icon20 -> R.drawable.ic_wrong_notes_20
                WrongNoteSubjectIconType.IconAdd -> R.drawable.ic_add_cirle
            }
        )
    }

    /**
     * Reopening a reused instance starts with an empty name, no icon type and the placeholder
     * image; the binding writes follow super.show().
     */
    override fun show() {
        wrongNoteSubjectIconType = null
        super.show()
        binding.subjectName.setText("")
        binding.addIcon.setImageResource(R.drawable.ic_add_card)
    }

    override fun createViewBinding(): EducationDialogWrongNotesAddSubjectBinding {
        return EducationDialogWrongNotesAddSubjectBinding.inflate(LayoutInflater.from(context))
    }
}
