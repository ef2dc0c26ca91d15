/*
 * Prefills both fields with the current values and hands new ones back only when both parse as
 * positive integers.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.databinding.ComponentDialogWalkEasilyDrinkPlanBinding

/** Changes the drinking plan: the number of cups and the millilitres of a cup. */
class WalkEasilyDrinkChangePlanDialog(
    context: Context,
    private val cups: Int,
    private val ml: Int,
    private val onChange: (Int, Int) -> Unit
) : BaseDialog<ComponentDialogWalkEasilyDrinkPlanBinding>(context) {
    override fun createViewBinding() = ComponentDialogWalkEasilyDrinkPlanBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        binding.cups.setText(cups.toString())
        binding.ml.setText(ml.toString())
        binding.confirm.setOnClickListener {
            val newCups = binding.cups.text.toString().toIntOrNull()
            val newMl = binding.ml.text.toString().toIntOrNull()
            // Blank, non-numeric or zero values, such as 0 cups, do nothing and the dialog stays
            // open; otherwise it closes before onChange runs.
            if (newCups != null && newCups > 0 && newMl != null && newMl > 0) {
                dismiss()
                onChange(newCups, newMl)
            }
        }
    }
}
