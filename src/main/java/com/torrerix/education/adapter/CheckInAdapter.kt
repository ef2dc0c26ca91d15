package com.torrerix.education.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.CheckInDiary
import com.torrerix.education.data.CheckInDiaryViewData
import com.torrerix.education.databinding.EducationItemCheckinBinding
import unnamed.StringDecoder

class CheckInAdapter(val viewData: CheckInDiaryViewData) :
    BaseQuickAdapter<CheckInDiary, CheckInAdapter.ViewHolder>(R.layout.education_item_checkin) {
    init {
        addChildClickViewIds(R.id.container)
        addChildClickViewIds(R.id.checkBox)
        addChildClickViewIds(R.id.cancel)
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding: EducationItemCheckinBinding = EducationItemCheckinBinding.bind(view)
    }

    override fun convert(holder: ViewHolder, item: CheckInDiary) {
        val binding = holder.binding
        binding.edit.setText(item.getTask())
        binding.checkBox.isChecked = item.isFinish()
        val tag = binding.edit.tag
        if (tag is TextWatcher) {
            binding.edit.removeTextChangedListener(tag)
        }
        if (item.isFinish()) {
            binding.container.setBackgroundColor(Color.parseColor(viewData.getDocColor()))
        } else {
            binding.container.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        }
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (holder.adapterPosition != RecyclerView.NO_POSITION && getItem(holder.adapterPosition) == item) {
                    item.setTask(s?.toString() ?: "")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        binding.edit.addTextChangedListener(textWatcher)
        binding.edit.tag = textWatcher
        Glide.with(context)
            .load(StringDecoder.huren(""))
            .into(binding.cancel)

        // 代码动态设置 checkBox 颜色
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked), // checked
                intArrayOf(-android.R.attr.state_checked) // unchecked
            ),
            intArrayOf(
                Color.parseColor(viewData.getThemeColor()), // checked 颜色
                Color.parseColor(StringDecoder.huren("")) // unchecked 颜色
            )
        )
        CompoundButtonCompat.setButtonTintList(binding.checkBox, colorStateList)

    }
}
