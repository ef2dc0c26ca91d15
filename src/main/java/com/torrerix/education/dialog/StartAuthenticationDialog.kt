/*
 * Shows a dialog anchored to the bottom of the screen that prompts the user to start
 * authentication. It sets bgImg as the root background and a decoded image address as the tip
 * image, both through GlideUtils. The themeColor string colors the content text and the start
 * button; starting runs callback and then dismisses, while close only dismisses.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater

import com.torrerix.component.dialog.BaseDialog
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.databinding.EducationDialogStartAuthenticationBinding

import unnamed.StringDecoder

class StartAuthenticationDialog(
    context: Context,
    private val themeColor: String,
    private val bgImg: String,
    private val callback: () -> Unit
) : BaseDialog<EducationDialogStartAuthenticationBinding>(context) {
    override fun createViewBinding(): EducationDialogStartAuthenticationBinding {
        return EducationDialogStartAuthenticationBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewInflate() {
        GlideUtils.setBackgroundImg(bgImg, binding.root)
        GlideUtils.setBackgroundImg(
            StringDecoder.huren(
                "LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHS2oZJAtfckZCTBUZX2ABBk5lB39aVSRGSxtFSl5qAAQcYgJpHgkm"
            ), binding.ivTip
        )
        // Both themeColor uses go through Color.parseColor, which throws on a string it cannot
        // parse, so an invalid theme color fails while the view is being set up.
        binding.content.setTextColor(Color.parseColor(themeColor))
        binding.startAuthen.setBackgroundColor(Color.parseColor(themeColor))
        binding.startAuthen.setOnClickListener {
            callback.invoke()
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
