/*
 * Shows four tabs, each tied to a fragment built from a URL in the JSON-parsed view data. Tapping
 * a tab writes its index to an activity-scoped view model, and the observer then recolors the tabs
 * and swaps that tab's fragment into the frame. setDataJson must run before onCreate, because
 * onCreate and the fragment list both read viewData.
 */
package com.torrerix.education.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.XianFengLianXiExamViewData
import com.torrerix.education.databinding.EducationViewXianFengLianXiBinding
import com.torrerix.education.viewmodel.XianFengExamViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class XianFengLianXiExamView : JsonBaseView {
    internal val binding by lazy { EducationViewXianFengLianXiBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Scoped to the host activity, so anything else in that activity using this view model shares
     * the same selected position.
     */
    private val viewModel: XianFengExamViewModel by requireActivity().viewModels()
    /**
     * Index order must match navContainer and fragments, because one index selects the tab, its
     * colors and its fragment.
     */
    private val navText by lazy { listOf(binding.computer, binding.teacher, binding.english, binding.driver) }
    private val navContainer by lazy {
        listOf(
            binding.computerContainer,
            binding.teacherContainer,
            binding.englishContainer,
            binding.driverContainer
        )
    }
    lateinit var viewData: XianFengLianXiExamViewData
    /**
     * Built on the first position change, so viewData must already be set by then; each tab keeps
     * one fragment instance across switches.
     */
    private val fragments by lazy {
        listOf(
            ComponentApi.provideFragment(viewData.computerTabUrl),
            ComponentApi.provideFragment(viewData.teacherTabUrl),
            ComponentApi.provideFragment(viewData.englishTabUrl),
            ComponentApi.provideFragment(viewData.driverTabUrl)
        )
    }

    private val gson = Gson()

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    private fun initView() {
        navContainer.forEachIndexed { index, view ->
            view.setOnClickListener {
                viewModel.setFramePosition(index)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun isShowTitle() {
        // A missing flag defaults to 1, which shows both images; any other value, for example 0,
        // hides them.
        if (viewData.isShowTitle == null) {
            viewData.isShowTitle = 1
        }
        if (viewData.isShowTitle == 1) {
            binding.imageView6.visibility = View.VISIBLE
            binding.imageView23.visibility = View.VISIBLE
        } else {
            binding.imageView6.visibility = View.GONE
            binding.imageView23.visibility = View.GONE
        }
    }

    @SuppressLint("CommitTransaction")
    private fun observer() {
        // Highlight the selected tab and show its fragment
        viewModel.framePosition.observe(this) {
            // Only the tab whose index equals the position gets the selected background and text
            // color; all other tabs are reset.
            navText.forEachIndexed { index, rtv ->
                val select = index == it
                val colorSelectTextBg = if (select) Color.parseColor(StringDecoder.huren("ZCpQB0M0PA==")) else Color.TRANSPARENT
                val colorTextNormal = if (select) Color.parseColor(StringDecoder.huren("ZF0kAzc0PA==")) else Color.parseColor(StringDecoder.huren("ZC0kcklGQkRJ"))
                rtv.setBackgroundColor(colorSelectTextBg)
                rtv.setTextColor(colorTextNormal)
            }
            requireActivity().supportFragmentManager.beginTransaction()
                .apply {
                    // The position must be in 0..3, or indexing fragments throws; commitNow
                    // applies the replacement immediately.
                    replace(binding.frame.id, fragments[it])
                    commitNow()
                }

        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun onCreate() {
        // The layout is attached before observing, so binding.frame is in the view tree when a
        // fragment is placed into it.
        addView(binding.root)
        initView()
        observer()
        isShowTitle()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        // Replaces viewData entirely and must run before onCreate.
        viewData = gson.fromJson(dataJson, XianFengLianXiExamViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
