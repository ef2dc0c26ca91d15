/*
 * Shows a searching dialog with a rotating icon, the given title and a cancel button labelled with
 * btnContent. Tapping cancel calls cancelCallback.onCancel before dismiss, so the callback runs
 * while the dialog is still showing.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.animation.AnimationUtils

import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationDialogSearchingBinding

class SearchingDialog(context: Context, val title: String, private val btnContent: String, private val cancelCallback: CancelCallback) : BaseDialog<EducationDialogSearchingBinding>(context) {
    override fun createViewBinding(): EducationDialogSearchingBinding {
        return EducationDialogSearchingBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        initView()
    }

    private fun initView() {
        binding.apply {
            // 加载动画
            val loadingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate)
            ivLoading.startAnimation(loadingAnim)
            loadingCancel.text = btnContent
            tvLoading.text = title
            loadingCancel.setOnClickListener {
                cancelCallback.onCancel()
                dismiss()
            }
        }
    }

    /**
     * In this class only the cancel button's click listener calls onCancel, so closing the dialog
     * any other way does not reach this callback.
     */
    interface CancelCallback {
        fun onCancel()
    }
}
