package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogKnowledgeParkourBinding

/** A verdict: avatar, title, text and a confirm and an optional cancel button; set after show(). */
class KnowledgeParkourDialog private constructor(context: Context, private val viewData: BaseJsonViewData?) :
    BaseDialog<EducationDialogKnowledgeParkourBinding>(context) {
    class Builder(private val context: Context) {
        private var cancelable = true
        private var viewData: BaseJsonViewData? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setViewData(viewData: BaseJsonViewData) = apply { this.viewData = viewData }

        fun build() = KnowledgeParkourDialog(context, viewData).apply { setCancelable(cancelable) }
    }

    private var confirmCallback: () -> Unit = {}
    private var cancelCallback: () -> Unit = {}

    override fun createViewBinding() = EducationDialogKnowledgeParkourBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        viewData?.themeColor?.takeIf { it.isNotBlank() }?.let { binding.tvConfirm.setBackgroundColor(Color.parseColor(it)) }
        binding.tvConfirm.setOnClickListener { confirmCallback() }
        binding.tvCancel.setOnClickListener { cancelCallback() }
    }

    fun setTitleText(text: String?) { binding.tvTitle.text = text }

    fun setText(text: String?) = show(binding.tvText, text)

    fun setCancelText(text: String?) = show(binding.tvCancel, text)

    fun setConfirmText(text: String?) { binding.tvConfirm.text = text }

    fun setAvatar(resId: Int) = binding.ivAvatar.setImageResource(resId)

    fun setConfirmCallback(callback: () -> Unit) { confirmCallback = callback }

    fun setCancelCallback(callback: () -> Unit) { cancelCallback = callback }

    /** A null text hides its view. */
    private fun show(view: android.widget.TextView, text: String?) {
        view.text = text
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
