/*
 * Shows one category of excellence plans for a chosen day as a list, using a plan map that
 * ExcellenceViewmodel loads and saves and that is keyed by day. applyType sets the category and
 * title, and refreshForDate loads that day's plans and filters them by the category. Tapping an
 * item's border_tv stamps that plan with the current time, saves the map and reloads the list.
 * Since type is read while filtering, call applyType before refreshForDate or setPlanList. Most
 * setters return the view so calls can be chained.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.ExcellenceRecordAdapter
import com.torrerix.education.data.ExcellencePlanData
import com.torrerix.education.databinding.EducationViewExcellenceRecordBinding
import com.torrerix.education.viewmodel.ExcellenceViewmodel

import unnamed.StringDecoder

class ExcellenceRecordView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    val binding: EducationViewExcellenceRecordBinding =
        EducationViewExcellenceRecordBinding.inflate(LayoutInflater.from(context))
    /**
     * Plan category set by applyType; setPlanList shows only plans whose type equals it, and it
     * starts at 0.
     */
    var type = 0
    val adapter = ExcellenceRecordAdapter()
    val viewmodel: ExcellenceViewmodel
    /**
     * Key of the day on screen; it starts as the current time, refreshForDate replaces it, and the
     * click handler saves under it.
     */
    var date = System.currentTimeMillis()

    init {
        viewmodel = ExcellenceViewmodel()
        addView(binding.root)

    }

    /**
     * Called from onAttachedToWindow, so this wiring runs on every attach rather than once in
     * init.
     */
    private fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        adapter.addChildClickViewIds(R.id.border_tv)
        adapter.setOnItemChildClickListener { baseAdapter, childView, position ->
            if (childView.id == R.id.border_tv) {
                val data = baseAdapter.data[position] as ExcellencePlanData

                // Stamp the clicked plan with the current time and store it back in the day's list
                val map = viewmodel.getPlanMap(context)
                // A day with no entry gives an empty list, and the check below then skips the
                // update.
                var list = map[this.date]
                if (list == null) list = ArrayList()
                if (list!!.isNotEmpty()) {
                    // Found with indexOf, so the match depends on ExcellencePlanData's equality;
                    // if the plan is not in the stored list, nothing is saved.
                    val index = list.indexOf(data)
                    if (index != -1) {
                        data.planDate = System.currentTimeMillis()
                        list[index] = data
                        map[date] = list
                        viewmodel.saveThePlanMap(map, context)
                        // Reloads from storage so the list shows the newly saved time.
                        refreshForDate(this.date)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }

    fun setBgUrl(url: String): ExcellenceRecordView {
        GlideUtils.setBackgroundImg(url, binding.root)
        return this
    }

    fun setBottomBgColor(color: Int): ExcellenceRecordView {
        binding.titleBottomBg.setBackgroundColor(color)
        return this
    }

    fun setGradientColor(startColor: String, endColor: String) {
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        )
        binding.root.background = gd
    }

    fun setImgUrl(url: String): ExcellenceRecordView {
        Glide.with(context.applicationContext)
            .load(url)
            .into(binding.icon)
        return this
    }

    fun setPlanList(planList: List<ExcellencePlanData>): ExcellenceRecordView {
        // Keeps only the current type, then reverses the order so the last stored plan shows
        // first; stored A, B, C of that type display as C, B, A.
        val list = planList.filter {
            it.type == type
        }.reversed()
        // The icon shows only when no plan matches; INVISIBLE keeps its space in the layout.
        if (list.isEmpty()) {
            adapter.setList(list)
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.INVISIBLE
            adapter.setList(list)
        }
        return this
    }

    fun refreshForDate(date: Long): ExcellenceRecordView {
        this.date = date
        val planList = viewmodel.getPlanMap(context)[date]
        // A day with no stored entry shows an empty list.
        setPlanList(planList ?: ArrayList())
        return this
    }

    /**
     * Types 0 to 3 each set a title; any other value keeps the old title but is still used for
     * filtering.
     */
    fun applyType(type: Int): ExcellenceRecordView {
        this.type = type
        when (type) {
            0 -> binding.title.text = StringDecoder.huren("runqqdfznsvsje2W1Pr2")
            1 -> binding.title.text = StringDecoder.huren("runqqdfznsv1je2W1Pr2")
            2 -> binding.title.text = StringDecoder.huren("oNrAp/HXnsv1g9682tzS")
            3 -> binding.title.text = StringDecoder.huren("o9bqqPb/ktX5juG81c700MfL")
        }
        return this
    }
}
