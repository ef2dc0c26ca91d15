/*
 * Shows a list of image addresses, one per row, each loaded into the row's image view with Glide.
 * The item string goes straight to load, so the rows show whatever the list holds.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemSheetImgBinding

class StepMusicSheetImgAdapter : BaseQuickAdapter<String, StepMusicSheetImgAdapter.ViewHolder>(R.layout.education_item_sheet_img) {

    override fun convert(holder: ViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.binding.img)
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemSheetImgBinding.bind(view)
    }

}
