/*
 * Provides a result dialog that Builder creates once and callers then reuse. Callers fill in the
 * avatar, texts and callbacks through the setters, and reset clears them between uses. A button
 * tap runs its stored callback, or only closes the dialog when none is set.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogKnowledgeParkourAnswerBinding

/** The games' result dialog: avatar, title, text and two buttons; a null text or cancel text hides it. */
class KnowledgeParkourDialog private constructor(context: Context, private val viewData: BaseJsonViewData?) :
    BaseDialog<EducationDialogKnowledgeParkourAnswerBinding>(context) {
    /**
     * Null means the cancel button only dismisses; a set callback replaces that dismissal, so the
     * callback must close the dialog itself if it should close.
     */
    private var cancelCallback: (() -> Unit)? = null
    private var confirmCallback: (() -> Unit)? = null

    /**
     * Collects cancelable and viewData before construction, since the dialog's constructor is
     * private.
     */
    class Builder(private val context: Context) {
        private var cancelable = true
        private var viewData: BaseJsonViewData? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setViewData(viewData: BaseJsonViewData?) = apply { this.viewData = viewData }

        fun build() = KnowledgeParkourDialog(context, viewData).apply { setCancelable(cancelable) }
    }

    override fun createViewBinding() = EducationDialogKnowledgeParkourAnswerBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        // Only a non-blank themeColor is parsed, so a missing colour keeps the layout's own
        // background on confirm.
        viewData?.themeColor?.takeIf { it.isNotBlank() }?.let { binding.confirm.setBackgroundColor(Color.parseColor(it)) }
        // invoke returns Unit, which is never null, so the elvis runs dismiss only when no
        // callback is set.
        binding.cancel.setOnClickListener { cancelCallback?.invoke() ?: dismiss() }
        binding.confirm.setOnClickListener { confirmCallback?.invoke() ?: dismiss() }
    }

    /** Clears the texts and callbacks of the last use. */
    fun reset() {
        cancelCallback = null
        confirmCallback = null
        setTitleText("")
        // Null text hides the text and cancel views, while the empty title and confirm texts leave
        // their views visible.
        setText(null)
        setCancelText(null)
        setConfirmText("")
    }

    fun setAvatar(resId: Int) = binding.avatar.setImageResource(resId)

    fun setTitleText(text: String?) {
        binding.title.text = text
    }

    fun setText(text: String?) {
        binding.text.text = text
        binding.text.isVisible = text != null
    }

    fun setCancelText(text: String?) {
        binding.cancel.text = text
        binding.cancel.isVisible = text != null
    }

    fun setConfirmText(text: String?) {
        binding.confirm.text = text
    }

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }
}
