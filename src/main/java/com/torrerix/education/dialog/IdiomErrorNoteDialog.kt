package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.database.SkillIdiom.SkillIdiomDataBase
import com.torrerix.education.databinding.EducationDialogKnowledgeParkourAnswerBinding
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoder

class IdiomErrorNoteDialog(
    val dialogContext: Context, val correct: Boolean, val data: String,
    val click: clickListener
) : BaseDialog<EducationDialogKnowledgeParkourAnswerBinding>(dialogContext) {
    override fun onViewInflate() {
        binding.cancel.text = StringDecoder.decode("")
        binding.cancel.setOnClickListener {
            click.onFinish()
            dismiss()
        }
        if (correct) {
            binding.title.text = StringDecoder.decode("")
            binding.text.text = StringDecoder.decode("")
            Glide.with(context).load(StringDecoder.decode(""))
                .into(binding.avatar)
            binding.confirm.text = StringDecoder.decode("")
            binding.confirm.setOnClickListener {
                val db = SkillIdiomDataBase(context).writableDatabase
                db.delete(StringDecoder.decode(""), StringDecoder.decode(""), arrayOf(data))
                EventBus.getDefault().post(BaseEventData(StringDecoder.decode("")))
                db.close()
                dismiss()
                click.onFinish()
            }
        } else {
            binding.title.text = StringDecoder.decode("")
            binding.text.text = StringDecoder.decode("")
            Glide.with(context).load(StringDecoder.decode(""))
                .into(binding.avatar)
            binding.confirm.text = StringDecoder.decode("")
            binding.confirm.setOnClickListener {
                click.onRestart()
                dismiss()
            }
        }
    }


    override fun createViewBinding() =
        EducationDialogKnowledgeParkourAnswerBinding.inflate(LayoutInflater.from(dialogContext))

    interface clickListener {
        fun onFinish()
        fun onRestart()
    }
}
