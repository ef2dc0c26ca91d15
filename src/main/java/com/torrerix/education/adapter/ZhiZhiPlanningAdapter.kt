package com.torrerix.education.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.TaskData
import com.torrerix.education.data.ZhiZhiViewData
import com.torrerix.education.databinding.EducationItemZhizhiTaskBinding
import unnamed.StringDecoder

class ZhiZhiPlanningAdapter(val viewData: ZhiZhiViewData) :
    BaseQuickAdapter<TaskData, ZhiZhiPlanningAdapter.ViewHolder>(R.layout.education_item_zhizhi_task) {
    init {
        addChildClickViewIds(R.id.img, R.id.checkBox, R.id.del)
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemZhizhiTaskBinding.bind(view)
    }

    private var isEdit = false
    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    public override fun convert(holder: ViewHolder, item: TaskData) {
        val imgList = mutableListOf(
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            viewData.addImgUrl
        )
        val binding = holder.binding
        binding.container.text = item.time

        // The view is recycled: drop the watcher stored by the previous binding before setting new text
        val textWatcher = binding.edit.tag
        if (textWatcher is TextWatcher) {
            binding.edit.removeTextChangedListener(textWatcher)
        }

        binding.edit.setText(item.name)

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    if (getItem(holder.adapterPosition) == item) {
                        item.name = s?.toString() ?: ""
                    }
                }
            }

        }
        binding.edit.addTextChangedListener(watcher)
        binding.edit.tag = watcher

        binding.checkBox.isChecked = item.isFinished
        Glide.with(context).load(imgList[item.iconId]).into(binding.img)
        binding.del.visibility = if (isEdit) View.VISIBLE else View.INVISIBLE
    }
}
