package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EduactionDialogIdiomTrainsBinding

class IdiomTrainsDialog(
    context: Context,
    private val title: String,
    private val back: () -> Unit,
    private val continues: (finish: () -> Unit) -> Unit,
    private val themeColor: String
) : BaseDialog<EduactionDialogIdiomTrainsBinding>(context) {
    private fun initView() {
        binding.back.setOnClickListener {
            back()
            dismiss()
        }
        binding.continues.setOnClickListener {
            continues {
                dismiss()
            }
        }
        binding.backBg.setBackgroundColor(Color.parseColor(themeColor))
        binding.back.setTextColor(Color.parseColor(themeColor))
        binding.continues.setBackgroundColor(Color.parseColor(themeColor))
        binding.title.text = title
    }

    override fun onViewInflate() {
        initView()
    }

    override fun createViewBinding() = EduactionDialogIdiomTrainsBinding.inflate(
        LayoutInflater.from(context)
    )
}
