/*
 * Shows the final score and two buttons, and each button runs its callback before closing the
 * dialog.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogTopGeniusEndBinding

/** The IQ test's result: the score, a way back and a new round. */
class TopGeniusEndDialog(
    val dialogContext: Context,
    val score: Int,
    val back: () -> Unit,
    val restart: () -> Unit,
) : BaseDialog<EducationDialogTopGeniusEndBinding>(dialogContext) {

    override fun onViewInflate() {
        binding.score.text = score.toString()
        // Because the callback runs first, an exception thrown by back or restart leaves the
        // dialog showing.
        binding.back.setOnClickListener {
            back()
            dismiss()
        }
        binding.restart.setOnClickListener {
            restart()
            dismiss()
        }
    }

    override fun createViewBinding() = EducationDialogTopGeniusEndBinding.inflate(LayoutInflater.from(dialogContext))
}
