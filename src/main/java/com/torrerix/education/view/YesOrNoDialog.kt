/*
 * Shows a confirmation dialog with the given text and a theme-coloured confirm button that runs
 * the supplied action, while cancel only closes it.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogNoteBookTipBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class YesOrNoDialog(
    val dialogContext: Context,
    val viewData: BaseJsonViewData,
    val text: String,
    val action: () -> Unit
) : BaseDialog<EducationDialogNoteBookTipBinding>(dialogContext) {
    override fun onViewInflate() {
        binding.container.text = text
        // Color.parseColor throws IllegalArgumentException if themeColor is not a format it
        // accepts, such as "#RRGGBB".
        binding.yes.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.cancel.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.yes.setOnClickListener {
            // The action runs before dismiss, so if it throws, the dialog stays open and the click
            // is not tracked.
            action.invoke()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun createViewBinding(): EducationDialogNoteBookTipBinding {
        return EducationDialogNoteBookTipBinding.inflate(LayoutInflater.from(dialogContext))
    }

}
