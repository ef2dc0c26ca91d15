/*
 * A dialog with four buttons: one only closes it, and the other three close it and report which
 * was pressed through the clickTask passed in, so the caller decides what each choice does.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappyResetBinding

class HappyResetDialog(val dialogContext: Context, val click: clickTask) :
    BaseDialog<EducationDialogHappyResetBinding>(dialogContext) {

    override fun onViewInflate() {
        getBinding().btn.setOnClickListener {
            dismiss()
        }
        getBinding().score.setOnClickListener {
            dismiss()
            click.scoreClick()
        }
        getBinding().big.setOnClickListener {
            dismiss()
            click.bigClick()
        }
        // Unlike score and big, this handler calls back before dismiss(), so timerClick runs while
        // the dialog is still showing.
        getBinding().timer.setOnClickListener {
            click.timerClick()
            dismiss()
        }
    }

    override fun createViewBinding() = EducationDialogHappyResetBinding.inflate(
        LayoutInflater.from(context)
    )

    interface clickTask {
        fun scoreClick()
        fun bigClick()
        fun timerClick()
    }
}
