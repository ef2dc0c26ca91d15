/*
 * Shows each NextData item as a row with three "pre" slots, one "after" slot and an optional
 * image. On each bind, convert loads the image source returned by StringDecoder.huren into the
 * angel view of all four slots. It then fills the after slot from afterList and the pre slots from
 * preList, and finally shows or hides img depending on whether image is blank. Recycled holders
 * keep their old view state, so convert sets the visibility of the after slot, the pre slots and
 * img on every bind.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.NextData
import com.torrerix.education.databinding.EducaitonItemStepMusciNextBinding
import unnamed.StringDecoder

class StepMusicKnowledgeNextAdapter : BaseQuickAdapter<NextData, StepMusicKnowledgeNextAdapter.ViewHolder>(
    R.layout.educaiton_item_step_musci_next
) {
    override fun convert(holder: ViewHolder, item: NextData) {
        // The slots are listed in order, so pres[i] shows preList[i].
        val pres=mutableListOf(holder.binding.pre1,holder.binding.pre2,holder.binding.pre3)
        // The same source is decoded and loaded again for each slot, four times per bind.
        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZI1xXIkFCThBIX25XBhgyBCZXVSRAQR8QTFM4CVMeZw5pHgkm"))
            .into(holder.binding.pre1.angel);
        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZI1xXIkFCThBIX25XBhgyBCZXVSRAQR8QTFM4CVMeZw5pHgkm"))
            .into(holder.binding.pre2.angel);
        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZI1xXIkFCThBIX25XBhgyBCZXVSRAQR8QTFM4CVMeZw5pHgkm"))
            .into(holder.binding.pre3.angel);
        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2IZI1xXIkFCThBIX25XBhgyBCZXVSRAQR8QTFM4CVMeZw5pHgkm"))
            .into(holder.binding.after.angel);
        // Only the first afterList entry is shown, so afterList ["a","b"] displays "a" and ignores
        // "b".
        if (item.afterList.size==0){
            holder.binding.after.root.visibility= View.GONE
        }else{
            holder.binding.after.text.setText(item.afterList[0])
            holder.binding.after.root.visibility= View.VISIBLE
        }
        // preList sizes other than 1 to 3 match no branch and leave the slots' texts as they were
        // last bound. Every slot is shown again first, so a recycled holder keeps no slot hidden.
        pres.forEach { it.root.visibility = View.VISIBLE }
        // For example, a preList of two entries fills pre1 and pre2 and hides pre3.
        when(item.preList.size){
            1->{
                pres[0].text.setText(item.preList[0])
                pres[1].root.visibility=View.GONE
                pres[2].root.visibility=View.GONE
            }
            2->{
                pres[0].text.setText(item.preList[0])
                pres[1].text.setText(item.preList[1])
                pres[2].root.visibility=View.GONE

            }
            3->{
                pres[0].text.setText(item.preList[0])
                pres[1].text.setText(item.preList[1])
                pres[2].text.setText(item.preList[2])
            }
        }
        // A blank image hides img; a non-blank one shows it again and loads it.
        if (item.image.isNotBlank()){
            holder.binding.img.visibility=View.VISIBLE
            Glide.with(context)
                .load(item.image)
                .into(holder.binding.img);
        }else{
            holder.binding.img.visibility=View.GONE
        }


    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding: EducaitonItemStepMusciNextBinding

        init {
            binding = EducaitonItemStepMusciNextBinding.bind(view)
        }

    }
}
