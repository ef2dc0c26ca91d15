/*
 * Collects a new plan's text and section. Confirm trims the input and ignores it when empty.
 * Otherwise it maps the checked radio button to an index, closes the dialog and passes an
 * ExcellencePlanData to callback; cancel only closes.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.R
import com.torrerix.education.data.ExcellencePlanData
import com.torrerix.education.databinding.EducationDialogExcellenceAddBinding

/** A new plan: its text and its section (0-3); a non-blank one goes to callback on confirm. */
class ExcellenceAddDialog(context: Context, private val color: String, private val callback: (ExcellencePlanData) -> Unit) :
    BaseDialog<EducationDialogExcellenceAddBinding>(context) {
    override fun createViewBinding() = EducationDialogExcellenceAddBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        binding.yes.setBackgroundColor(Color.parseColor(color))
        binding.cancel.setOnClickListener { dismiss() }
        binding.yes.setOnClickListener {
            val text = binding.input.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            // indexOf gives 0 to 3 for type0 to type3 and -1 when no button is checked, and
            // coerceAtLeast turns that -1 into section 0.
            val type = listOf(R.id.type0, R.id.type1, R.id.type2, R.id.type3).indexOf(binding.radioGroup.checkedRadioButtonId)
            dismiss()
            callback(ExcellencePlanData(text, type.coerceAtLeast(0)))
        }
    }
}
