/*
 * Binds each StepMusicSheetData row to an icon loaded by Glide and the item's name as text. The
 * constructor's flag picks one of two fixed image addresses for every row, so all rows in one
 * adapter show the same icon. The ViewHolder creates its view binding once per row view.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.databinding.EducationItemStepMusicSheetBinding
import unnamed.StringDecoder

class StepMusicSheetAdapter(
    val flag: Int
) : BaseQuickAdapter<StepMusicSheetData, StepMusicSheetAdapter.ViewHolder>(R.layout.education_item_step_music_sheet) {

    override fun convert(holder: ViewHolder, item: StepMusicSheetData) {
        // Only a flag of exactly 1 takes this branch; any other value, including 0, loads the
        // second image.
        if(flag == 1){
            Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZclwDdUdGHEQbDmtTBhw1DiZaAnUVQh5KTl49VQJINgVpHgkm")).into(holder.binding.icon)
        }else{
            Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZc1YDJEFETkAaW28CBhxhUiZXAXZBEx5EQVlsAAZNZFdpHgkm")).into(holder.binding.icon)
        }
        holder.binding.text.text = item.name
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemStepMusicSheetBinding.bind(view)
    }

}
