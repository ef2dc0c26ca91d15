package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogInkIdiomBinding
import unnamed.StringDecoder

class InkIdiomDialog(
    val dialogContext: Context, val flag: Int,
    private val listener: DialogListener? = null
) : BaseDialog<EducationDialogInkIdiomBinding>(dialogContext) {
    override fun onViewInflate() {

        binding.inkDiaNext1.inkImgItemText.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.inkDiaRestart.inkImgItemText.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.inkDiaNext2.inkImgItemText.setTextColor(Color.parseColor(StringDecoder.decode("")))
        if (flag == 1) {
            Glide.with(dialogContext)
                .load(StringDecoder.decode(""))
                .into(binding.inkDiaImg)
            binding.inkDiaContainer.text = StringDecoder.decode("")
            Glide.with(dialogContext)
                .load(StringDecoder.decode(""))
                .into(binding.inkDiaNext1.inkImgItemContainer)
            binding.inkDiaNext1.inkImgItemText.text = StringDecoder.decode("")
            binding.inkDiaNext1.root.setOnClickListener {
                listener?.onNextQuestion()
                this.dismiss()
            }
            binding.inkDiaNext1.root.visibility = View.VISIBLE
            binding.inkDiaRestart.root.visibility = View.INVISIBLE
            binding.inkDiaNext2.root.visibility = View.INVISIBLE
        } else if (flag == 2) {
            Glide.with(dialogContext)
                .load(StringDecoder.decode(""))
                .into(binding.inkDiaImg)
            binding.inkDiaContainer.text = StringDecoder.decode("")
            Glide.with(dialogContext)
                .load(StringDecoder.decode(""))
                .into(binding.inkDiaNext2.inkImgItemContainer)
            Glide.with(dialogContext)
                .load(StringDecoder.decode(""))
                .into(binding.inkDiaRestart.inkImgItemContainer)
            binding.inkDiaNext2.inkImgItemText.text = StringDecoder.decode("")
            binding.inkDiaRestart.inkImgItemText.text = StringDecoder.decode("")
            binding.inkDiaRestart.root.setOnClickListener {
                listener?.onRestartChallenge()
                this.dismiss()
            }
            binding.inkDiaNext2.root.setOnClickListener {
                listener?.onNextQuestion()
                this.dismiss()
            }
            binding.inkDiaNext1.root.visibility = View.INVISIBLE
            binding.inkDiaRestart.root.visibility = View.VISIBLE
            binding.inkDiaNext2.root.visibility = View.VISIBLE
        }

    }

    interface DialogListener {
        fun onRestartChallenge()
        fun onNextQuestion()
    }

    override fun createViewBinding() =
        EducationDialogInkIdiomBinding.inflate(LayoutInflater.from(dialogContext))
}
