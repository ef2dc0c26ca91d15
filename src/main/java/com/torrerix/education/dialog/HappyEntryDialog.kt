/*
 * An entry dialog that loads three remote images with Glide into title, img1 and img2 and offers
 * two buttons that both close it. yes only dismisses, while never first stores true under a
 * decoded key in KVUtil storage.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappyEntryBinding
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class HappyEntryDialog(val dialogContext: Context) : BaseDialog<EducationDialogHappyEntryBinding>(dialogContext) {

    override fun onViewInflate() {

        // Using the application context ties these image requests to the application rather than
        // to this dialog, so dismissing it does not cancel them.
        Glide.with(dialogContext.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZIQxSeRcTTktIW24CBh9iAyVdUXhDFxlESl48BAsfZQRpHgkm")).into(binding.title)

        Glide.with(dialogContext.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZfgtRIxNEQkRADmBTBhlnVCZeXnEXQBlATVJhVAsZY1BpHgkm")).into(binding.img1)

        Glide.with(dialogContext.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2UZc19QIkkUS0NOCDsABkswDiZfUXkTSkMXQVxsVQoZYFBpHgkm")).into(binding.img2)

        binding.yes.setOnClickListener {
            dismiss()
        }

        // The flag is written before dismiss, and this dialog never reads it back.
        binding.never.setOnClickListener {
            KVUtil.getInstance(context).putBoolean(StringDecoder.huren("Lw8XMQgtCh8ZEwZHWx8kaSIAEzMI"),true)
            dismiss()
        }
    }

    override fun createViewBinding(): EducationDialogHappyEntryBinding {
        return EducationDialogHappyEntryBinding.inflate(LayoutInflater.from(dialogContext))
    }
}
