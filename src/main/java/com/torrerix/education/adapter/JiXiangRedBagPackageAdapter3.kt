/*
 * Loads each string item as an image into the img view of the education_item_jixiang_red3 layout,
 * using a view binding cached per ViewHolder so each bind does one Glide load.
 */
package com.torrerix.education.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemJixiangRed3Binding


class JiXiangRedBagPackageAdapter3 :
    BaseQuickAdapter<String, JiXiangRedBagPackageAdapter3.ViewHolder>(R.layout.education_item_jixiang_red3) {

    override fun convert(holder: ViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.binding.img)

    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemJixiangRed3Binding.bind(view)
    }

}
