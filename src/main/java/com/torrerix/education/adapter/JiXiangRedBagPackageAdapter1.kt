/*
 * Binds JiXiangRedBagPackageData to rows showing its icon and title. The view binding is made once
 * per ViewHolder, so convert only loads the image and sets the text.
 */
package com.torrerix.education.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.databinding.EducationItemJixiangRed1Binding


class JiXiangRedBagPackageAdapter1 : BaseQuickAdapter<JiXiangRedBagPackageData, JiXiangRedBagPackageAdapter1.ViewHolder>(R.layout.education_item_jixiang_red1) {

    override fun convert(holder: ViewHolder, item: JiXiangRedBagPackageData) {
        val binding = holder.binding
        // Loading into a recycled img replaces that view's earlier Glide request, so a row does
        // not end up with a stale icon.
        Glide.with(context).load(item.iconImg).into(binding.img)
        binding.title.text = item.title
    }

    class ViewHolder(view:View):BaseViewHolder(view){
        val binding = EducationItemJixiangRed1Binding.bind(view)
    }

}
