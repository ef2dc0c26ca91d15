/*
 * Renders exam title cards. Each TitleCollectData row shows its type label with bracketed numbers
 * highlighted, a question count looked up in examMap by that type, and an icon from the item's
 * url. One shared theme colour tints the count text and the start button background, and
 * setThemeColor stores it and rebinds every row. Assigning examMap does not refresh the list, so
 * rows show new counts only when they next bind.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.TitleCollectData
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationItemTitleCollectExamBinding
import com.torrerix.education.utils.highlightNumber
import unnamed.StringDecoder
import java.util.LinkedHashMap

class TitleExamAdapter : BaseQuickAdapter<TitleCollectData, TitleExamAdapter.ExamViewHolder>(R.layout.education_item_title_collect_exam) {
    var examMap: Map<TitleType, List<ExamQuestion>> = LinkedHashMap()
        set(value) {
            field = value
        }

    private var themeColor : Int = Color.parseColor(StringDecoder.huren("ZF1eeUE0Pw=="))
    fun setThemeColor(color: Int){
        this@TitleExamAdapter.themeColor = color
        notifyDataSetChanged()
    }

    override fun convert(holder: ExamViewHolder, item: TitleCollectData) {
        holder.binding.run {
            title.highlightNumber(item.titleType.value, '(', ')', Color.parseColor(StringDecoder.huren("ZFZXcUFCSkNI")), 13)
            // A type missing from examMap counts as an empty list, so the label reads 共0题.
            val list = examMap[item.titleType] ?: mutableListOf()
            totalNumber.text = "共${list.size}题"
            totalNumber.setTextColor(themeColor)
            start.setBackgroundColor(themeColor)
            Glide.with(context.applicationContext).load(item.url).into(icon)
        }
    }

    class ExamViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemTitleCollectExamBinding.bind(view)
    }
}
