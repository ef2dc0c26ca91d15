/*
 * A result dialog whose message and buttons depend on code: codes 1 and 2 hide next and finish and
 * keep only finish1, and any other code hides finish1 and keeps next and finish. Every button
 * dismisses first and then calls the matching dialogClick method. The theme colour from data tints
 * the message text and the next and finish1 buttons, and a remote image is loaded into img with
 * Glide.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogGoldGeniusBinding
import unnamed.StringDecoder

class GoldGeniusDialog constructor(val dialogContext: Context,val code:Int, val data: BaseJsonViewData,val click:dialogClick
) : BaseDialog<EducationDialogGoldGeniusBinding>(dialogContext) {

    /**
     * Implemented by the caller; both methods run after the dialog has already been dismissed.
     */
    interface dialogClick{
        fun next()
        fun finish()
    }

    override fun onViewInflate() {
      when(code){
          1->{
              binding.finish.visibility = View.GONE
              binding.next.visibility = View.GONE
              binding.container.setText(StringDecoder.huren("oezPpMbAn930jNGh1//738TGgfD4l9fkncf/1YvatqPhgdvAns77"))
          }
          2->{
              binding.finish.visibility = View.GONE
              binding.next.visibility = View.GONE
              binding.container.setText(StringDecoder.huren("o9PHpMbAk/Pij9yC1PLD083xiP3w"))
          }
          else->{
              binding.finish1.visibility = View.GONE
              binding.container.setText(StringDecoder.huren("o9PHpNXYnNDqjuO33cbS"))
          }
      }

        binding.finish1.setOnClickListener {
            dismiss()
            click.finish()
        }

        binding.next.setOnClickListener {
            dismiss()
            click.next()
        }

        binding.finish.setOnClickListener {
            dismiss()
            click.finish()
        }
       // parseColor throws IllegalArgumentException for a string it cannot parse, in which case
       // the tinting and image load below are skipped; binding.finish is never tinted.
       val color =  Color.parseColor(data.themeColor)
        binding.container.setTextColor(color)
        binding.next.setBackgroundColor(color)
        binding.finish1.setBackgroundColor(color)
        Glide.with(dialogContext.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2sZdV8BdElCTkVAUzwCBhlrV38LUSUVQh9KQV9oAwQfZFRpHgkm")).into(binding.img)

    }

    override fun createViewBinding(): EducationDialogGoldGeniusBinding {
     return EducationDialogGoldGeniusBinding.inflate(LayoutInflater.from(dialogContext))
    }

}
