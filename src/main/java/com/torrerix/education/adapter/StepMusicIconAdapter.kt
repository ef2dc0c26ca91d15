/*
 * Loads each string item as an image into its row with Glide and binds nothing else.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemStepMusicIconBinding

class StepMusicIconAdapter : BaseQuickAdapter<String, StepMusicIconAdapter.ViewHolder>(R.layout.education_item_step_music_icon) {
    override fun convert(holder: ViewHolder, item: String) {
        // Uses the adapter's context, not the application context, so Glide ties each request to
        // that context's lifecycle.
        Glide.with(context)
            .load(item)
            .into(holder.binding.img)
    }

    class ViewHolder(view: View): BaseViewHolder(view) {
        val binding = EducationItemStepMusicIconBinding.bind(view)
    }
}
