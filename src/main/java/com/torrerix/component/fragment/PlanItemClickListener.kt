package com.torrerix.component.fragment

import android.content.Intent

import com.google.gson.Gson
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.adapter.PlanAdapter

import kotlin.jvm.internal.Ref

import unnamed.StringDecoder

class PlanItemClickListener(
    private val intent: Ref.ObjectRef<Intent?>,
    private val fragment: PlanFragment
) :
    PlanAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        intent.element = Intent(fragment.requireContext(), CalendarActivity::class.java)
        val json = Gson().toJson(fragment.planList[position])
        intent.element?.putExtra(StringDecoder.huren(""), json)
        intent.element?.putExtra(StringDecoder.huren(""), position)
        intent.element?.putExtra(StringDecoder.huren(""), fragment.bg)
        intent.element?.putExtra(StringDecoder.huren(""), fragment.startColor)
        intent.element?.putExtra(StringDecoder.huren(""), fragment.endColor)
        fragment.launcher.launch(intent.element!!)
    }


}
