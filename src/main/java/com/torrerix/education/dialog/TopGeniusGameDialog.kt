/*
 * Shows an end-of-game dialog whose image, title and texts depend on `flag`: values 1 and 2 each
 * load their own remote image and strings, and only 1 fills the time label. `createViewBinding`
 * inflates the layout from `dialogContext`, and `onViewInflate` fills the views and wires two
 * buttons. Each button runs its caller callback first and then dismisses the dialog.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogTopGeniusGameBinding
import unnamed.StringDecoder

class TopGeniusGameDialog(
    val dialogContext: Context,
    val flag: Int,
    val time: Long,
    val back: () -> Unit,
    val restart: () -> Unit,
) : BaseDialog<EducationDialogTopGeniusGameBinding>(dialogContext) {

    override fun onViewInflate() {
        // With no else branch, any flag other than 1 or 2 leaves the image, title and texts as the
        // layout defines them.
        when (flag) {
            1 -> {
                Glide
                    .with(dialogContext.applicationContext)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmEZfwoDdhcQGRFMWGpSBk1gAyUNBHNAQhxGSVlrCFROalJpHgkm"))
                    .into(binding.topGeniusDialogImg)
                binding.title.text = StringDecoder.huren("oe/KpOfunP/pjNGp1PLD083x")
                binding.fuck.text = StringDecoder.huren("oPrPp+bElc/i")
                // Shows 30 minus `time` with an S suffix, so time 12 gives "18S" and time 35 gives
                // "-5S".
                binding.topGeniusDialogTime.text = "${30 - time}S"
            }
            2 -> {
                Glide
                    .with(dialogContext.applicationContext)
                    .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmEZf1ZWIkRFGEZODj1VBkxiAH4MVnNIQB5BTVpvUwtOY1dpHgkm"))
                    .into(binding.topGeniusDialogImg)
                binding.title.text = StringDecoder.huren("oeL2p/nqn9fJgu2U")
                binding.fuck.text = StringDecoder.huren("osD5pO3an9fSg9im1Pzt0v3o")
            }
        }

        // The callback runs before `dismiss()`, so it still sees the dialog showing.
        binding.topGeniusDialogBack.setOnClickListener {
            back()
            dismiss()
        }

        binding.topGeniusDialogRestart.setOnClickListener {
            restart()
            dismiss()
        }
    }

    override fun createViewBinding(): EducationDialogTopGeniusGameBinding {
        return EducationDialogTopGeniusGameBinding.inflate(LayoutInflater.from(dialogContext))
    }
}
