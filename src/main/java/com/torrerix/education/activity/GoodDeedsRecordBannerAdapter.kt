package com.torrerix.education.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemGoodDeedsRecordBannerBinding
import com.youth.banner.adapter.BannerAdapter

class GoodDeedsRecordBannerAdapter(val adapterContext: Context, ivList: MutableList<String>) :
    BannerAdapter<String, GoodDeedsRecordBannerAdapter.ViewHolder>(ivList) {

    class ViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val binding = EducationItemGoodDeedsRecordBannerBinding.bind(itemView)
    }

    fun setList(list: MutableList<String>) {
        // 重新设置数据
        setDatas(list)
    }

    override fun onBindView(holder: GoodDeedsRecordBannerAdapter.ViewHolder?, data: String?, position: Int, size: Int) {
        if (holder != null) {
            adapterContext.let {
                Glide.with(it)
                    .load(data)
                    .into(holder.binding.img);
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): GoodDeedsRecordBannerAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.education_item_good_deeds_record_banner, parent, false)
        return ViewHolder(view)
    }

}
