package com.torrerix.component.fragment

import android.content.Intent

import com.google.gson.Gson
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.adapter.PlanAdapter

import unnamed.StringDecoder

class PlanItemClickListener(
    private val fragment: PlanFragment
) :
    PlanAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val intent = Intent(fragment.requireContext(), CalendarActivity::class.java)
        val json = Gson().toJson(fragment.planList[position])
        intent.putExtra(StringDecoder.huren(""), json)
        intent.putExtra(StringDecoder.huren(""), position)
        intent.putExtra(StringDecoder.huren(""), fragment.bg)
        intent.putExtra(StringDecoder.huren(""), fragment.startColor)
        intent.putExtra(StringDecoder.huren(""), fragment.endColor)
        fragment.launcher.launch(intent)
    }


}
