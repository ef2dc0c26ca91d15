package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogStepActiveBinding

class StepActiveDialog (val dialogContext: Context, val viewData: BaseJsonViewData, val number:Int, val listener:ClickListener):
    BaseDialog<EducationDialogStepActiveBinding>(dialogContext) {
    override fun createViewBinding(): EducationDialogStepActiveBinding {
        return EducationDialogStepActiveBinding.inflate(LayoutInflater.from(dialogContext))
    }

    override fun onViewInflate() {
        binding.number.text = "$number"
        binding.finish.setStrokeColor(Color.parseColor(viewData.themeColor))
        binding.text.setTextColor(Color.parseColor(viewData.themeColor))
        binding.again.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.finish.setOnClickListener {
            dismiss()
            listener.onFinish()
        }
        binding.again.setOnClickListener {
            dismiss()
            listener.onAgain()
        }
    }

    interface ClickListener{
        fun onFinish()
        fun onAgain()
    }
}
