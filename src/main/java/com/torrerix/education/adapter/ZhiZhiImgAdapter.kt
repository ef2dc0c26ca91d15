package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.ZhiZhiViewData
import com.torrerix.education.databinding.EducationItemZhizhiImgBinding

class ZhiZhiImgAdapter(val viewData: ZhiZhiViewData) :
    BaseQuickAdapter<String, ZhiZhiImgAdapter.ViewHolder>(R.layout.education_item_zhizhi_img) {
    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemZhizhiImgBinding.bind(view)
    }

    private var selectPosition: Int = -1

    fun updatePosition(pos: Int) {
        this.selectPosition = pos
        notifyDataSetChanged()
    }

    public override fun convert(holder: ViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.binding.img)
        if (selectPosition == holder.layoutPosition) {
            holder.binding.container.setStrokeColor(Color.parseColor(viewData.themeColor))
        } else {
            holder.binding.container.setStrokeColor(Color.TRANSPARENT)
        }
    }

}
