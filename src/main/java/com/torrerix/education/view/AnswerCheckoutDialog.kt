/*
 * Shows a confirmation dialog tinted with the scaffold's theme color. Close only dismisses. Retry
 * checks out the scaffold's exam through its view model, opens ExamCheckoutActivity with the
 * result and view data, clears the answer cache, then dismisses.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.activity.ExamCheckoutActivity
import com.torrerix.education.databinding.EducationDialogExamCheckoutBinding

class AnswerCheckoutDialog(
    private val scaffold: AnswerScaffoldView,
    context: Context,
) : BaseDialog<EducationDialogExamCheckoutBinding>(context) {

    override fun createViewBinding() =
        EducationDialogExamCheckoutBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        // Color.parseColor throws IllegalArgumentException if themeColor is not a color string it
        // accepts.
        val themeColor = Color.parseColor(scaffold.viewData.themeColor)
        binding.transitionImage.setColorFilter(themeColor)
        binding.retry.setBackgroundColor(themeColor)
        binding.close.setOnClickListener {
            dismiss()
        }

        binding.retry.setOnClickListener {

            val result = scaffold.viewModel.checkOut(scaffold.exam)

            ExamCheckoutActivity.checkout(context, result, scaffold.viewData)

            scaffold.viewModel.cleanAnswerCache()

            dismiss()
        }

    }

}
