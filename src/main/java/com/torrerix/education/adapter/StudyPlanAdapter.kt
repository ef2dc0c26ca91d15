/*
 * Binds study plan rows by setting the title, date and state text in one chained call. It then
 * picks the state text colour by comparing the state to one string from StringDecoder.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.StudyPlanData
import unnamed.StringDecoder

class StudyPlanAdapter : BaseQuickAdapter<StudyPlanData, BaseViewHolder>(R.layout.education_item_study_plane) {

    override fun convert(holder: BaseViewHolder, item: StudyPlanData) {
        holder.setText(R.id.tvPlanTitle, item.planTitle)
            .setText(R.id.tvPlanDate, item.planDate)
            .setText(R.id.planState, item.planState)
        // Only an exact match gets the first colour, and every other state value gets the second.
        if(item.planState == StringDecoder.huren("otnVpN/+nPvo")){
            holder.setTextColor(R.id.planState, Color.parseColor(StringDecoder.huren("ZF5XA0JKQw==")))
        }else{
            holder.setTextColor(R.id.planState, Color.parseColor(StringDecoder.huren("ZCpeckFBSg==")))
        }
    }
}
