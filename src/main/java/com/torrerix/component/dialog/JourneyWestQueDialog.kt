package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.data.JourneyWestQueViewData
import com.torrerix.component.databinding.ComponentDialogJourneyWestBinding

/** The result of a quiz round: the number of right answers, and a button for a new round. */
class JourneyWestQueDialog(
    context: Context,
    private val data: JourneyWestQueViewData,
    private val correctCount: Int,
    private val again: () -> Unit
) : BaseDialog<ComponentDialogJourneyWestBinding>(context) {
    override fun createViewBinding() = ComponentDialogJourneyWestBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        binding.correctCount.text = correctCount.toString()
        // Color.parseColor throws when themeColor is not a colour string.
        binding.correctCount.setTextColor(Color.parseColor(data.themeColor))
        binding.again.setOnClickListener {
            // The dialog closes first, so the new round starts with it gone.
            dismiss()
            again()
        }
    }
}
