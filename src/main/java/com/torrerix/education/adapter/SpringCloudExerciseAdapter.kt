/*
 * Renders exercise cards with a title, a Glide-loaded image, a count and a 1-based numbered label.
 * Every start button is painted with one adapter-wide color that setMColor replaces.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.SpringCloudListData
import com.torrerix.education.databinding.EducationItemSpringCloudExercisesBinding
import unnamed.StringDecoder

class SpringCloudExerciseAdapter : BaseQuickAdapter<SpringCloudListData, SpringCloudExerciseAdapter.SpringCloudViewHolder>(R.layout.education_item_spring_cloud_exercises) {
    /**
     * The default comes from a decoded string at construction, and Color.parseColor throws if that
     * string is not a color.
     */
    private var color = Color.parseColor(StringDecoder.huren("ZFpVAEk0Pg=="))

    fun setMColor(color: Int) {
        this.color = color
        // A full refresh is needed because every bound row's start background uses this shared
        // color.
        notifyDataSetChanged()
    }

    override fun convert(holder: SpringCloudViewHolder, item: SpringCloudListData) {
        val binding = holder.binding
        binding.title.setText(item.title)
        Glide.with(context.applicationContext).load(item.img).into(binding.iv)
        binding.count.setText(item.size)
       // Numbering is 1-based: position 0 shows 1 between the decoded prefix and suffix.
       binding.imgTitle.setText(StringDecoder.huren("dV5VdJTLznly")+(holder.layoutPosition+1)+StringDecoder.huren("ofLvp+bEnOfH"))
        binding.start.setBackgroundColor(color)
    }

    class SpringCloudViewHolder (view: View) : BaseViewHolder(view){
        val binding = EducationItemSpringCloudExercisesBinding.bind(view)
    }
}
