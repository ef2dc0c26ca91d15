/*
 * Shows a failure dialog that uses Glide to load a decoded image address into its image view and
 * passes control back through callback.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogReactionTrainFailBinding

import unnamed.StringDecoder

class ReactionTrainFailDialog(context: Context, val callback: () -> Unit) : BaseDialog<EducationDialogReactionTrainFailBinding>(context) {
    override fun createViewBinding(): EducationDialogReactionTrainFailBinding {
        return EducationDialogReactionTrainFailBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewInflate() {
        Glide.with(context).load(
            StringDecoder.huren(
                "LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHS2YZdQ8DdRJLGUdMDD0HBk81DyZaAnQSQBxETA9uBQNCYQNpHgkm"
            )
        ).into(binding.dialogReactionTrainImg)
        // The button only invokes callback and does not call dismiss here, so the dialog stays
        // open unless the callback or other code closes it.
        binding.dialogReactionTrainButton.setOnClickListener {
            callback.invoke()
        }
    }
}
