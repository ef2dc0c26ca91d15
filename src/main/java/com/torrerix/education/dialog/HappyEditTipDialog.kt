/*
 * A tip dialog that inflates its layout from dialogContext and simply closes when btn is tapped,
 * returning no result and calling nothing back.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappyEditTioBinding

class HappyEditTipDialog(val dialogContext: Context) : BaseDialog<EducationDialogHappyEditTioBinding>(dialogContext) {

    override fun onViewInflate() {
        binding.btn.setOnClickListener {
            dismiss()
        }
    }

    override fun createViewBinding(): EducationDialogHappyEditTioBinding {
        return EducationDialogHappyEditTioBinding.inflate(LayoutInflater.from(dialogContext))
    }
}
