/*
 * Shows each homeData item as one row: convert puts text and title into the row's text views and
 * has Glide load the item's image into img. The ViewHolder creates its view binding once, and
 * convert reuses it on every bind.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.homeData
import com.torrerix.education.databinding.EducationItemStepMusicBasicBinding

class StepMusicKnowledgeAdapter : BaseQuickAdapter<homeData,StepMusicKnowledgeAdapter.ViewHolder>(R.layout.education_item_step_music_basic) {
    override fun convert(holder: ViewHolder, item: homeData) {

        holder.binding.content.text=item.text
        holder.binding.name.text=item.title
        Glide.with(context)
            .load(item.image)
            .into(holder.binding.img);

    }

    class ViewHolder(view:View):BaseViewHolder(view){
        val binding:EducationItemStepMusicBasicBinding
        init {
            binding= EducationItemStepMusicBasicBinding.bind(view)
        }

    }
}
