/*
 * Lets the user pick one of three speeds, 800, 1000 or 1200, and passes the chosen value to click
 * when confirmed. The mutable speed field is the shared state: its constructor value preselects a
 * button in initData, each speed button overwrites it, and the yes button reads it. A selection is
 * shown by having paintBtn reset all three buttons to common decoded colors and then painting the
 * chosen one in the theme color with a decoded text color.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater

import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogPhythmPracticeBinding

import unnamed.StringDecoder

class RhythmPracticeDialog(
    val dialogContext: Context,
    var speed: Long,
    val viewData: BaseJsonViewData,
    val click: (Long) -> Unit
) : BaseDialog<EducationDialogPhythmPracticeBinding>(dialogContext) {
    override fun createViewBinding(): EducationDialogPhythmPracticeBinding {
        return EducationDialogPhythmPracticeBinding.inflate(LayoutInflater.from(dialogContext))
    }

    /**
     * Highlights the button that matches the initial speed. Any other value, such as 900, leaves
     * all three speed buttons as laid out, and that value still reaches click unchanged if the
     * user confirms without tapping a speed.
     */
    private fun initData() {
        val themeColor = Color.parseColor(viewData.themeColor)
        when (speed) {
            800L -> {
                binding.fast.setBackgroundColor(themeColor)
                binding.fast.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            }
            1000L -> {
                binding.normal.setBackgroundColor(themeColor)
                binding.normal.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            }
            1200L -> {
                binding.slow.setBackgroundColor(themeColor)
                binding.slow.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            }
        }

        binding.asd.setTextColor(themeColor)
        binding.dismiss.setStrokeColor(themeColor)
        binding.yes.setBackgroundColor(themeColor)
    }

    /**
     * Gives all three speed buttons the same background and text colors, so that after a tap only
     * the button repainted by its listener looks selected.
     */
    private fun paintBtn() {
        binding.fast.setBackgroundColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
        binding.fast.setTextColor(Color.parseColor(StringDecoder.huren("ZF1fcklBQg==")))
        binding.normal.setBackgroundColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
        binding.normal.setTextColor(Color.parseColor(StringDecoder.huren("ZF1fcklBQg==")))
        binding.slow.setBackgroundColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
        binding.slow.setTextColor(Color.parseColor(StringDecoder.huren("ZF1fcklBQg==")))
    }

    override fun onViewInflate() {
        initData()
        binding.dismiss.setOnClickListener {
            dismiss()
        }
        // click receives speed before the dialog is dismissed. It gets the last speed button
        // tapped, or the constructor value if none was tapped; for example, tapping slow and then
        // yes passes 1200.
        binding.yes.setOnClickListener {
            click.invoke(speed)
            dismiss()
        }

        val themeColor = Color.parseColor(viewData.themeColor)
        binding.fast.setOnClickListener {
            paintBtn()
            binding.fast.setBackgroundColor(themeColor)
            binding.fast.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            speed = 800L
        }
        binding.normal.setOnClickListener {
            paintBtn()
            binding.normal.setBackgroundColor(themeColor)
            binding.normal.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            speed = 1000L
        }
        binding.slow.setOnClickListener {
            paintBtn()
            binding.slow.setBackgroundColor(themeColor)
            binding.slow.setTextColor(Color.parseColor(StringDecoder.huren("ZAgBJxcUHA==")))
            speed = 1200L
        }
    }
}
