/*
 * A yes/cancel confirmation. Cancel only closes it, and yes closes it and then runs the yes lambda
 * supplied by the caller.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappySaveBinding

class HappySaveDialog(val dialogContext: Context, val yes: () -> Unit):
    BaseDialog<EducationDialogHappySaveBinding>(dialogContext) {

    override fun onViewInflate() {
        getBinding().cancel.setOnClickListener {
            dismiss()
        }
        getBinding().yes.setOnClickListener {
            // Dismissing first means the dialog is already closing when the caller's action runs.
            dismiss()
            yes.invoke()
        }
    }

    override fun createViewBinding()  = EducationDialogHappySaveBinding.inflate(
        LayoutInflater.from(dialogContext)
    )
}
