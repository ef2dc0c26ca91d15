/*
 * Shows three images loaded with Glide from the URLs in ThreeImgEntryViewData, and each one opens
 * its own jump link through ComponentApi when tapped. setDataJson parses the data, and onCreate
 * attaches the inflated layout, wires the taps and starts the loads.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.ThreeImgEntryViewData
import com.torrerix.component.databinding.ComponentViewThreeImgEntryBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper


class ThreeImgEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    /**
     * Inflated without a parent, so its root joins this view only in onCreate.
     */
    private val binding = ComponentViewThreeImgEntryBinding.inflate(LayoutInflater.from(context))
    private var viewData: ThreeImgEntryViewData? = null

    /**
     * setDataJson runs before onCreate; without data (a blank string) no image is loaded and the
     * taps open nothing.
     */
    override fun onCreate() {
        addView(binding.root)
        // Listeners read viewData at tap time, so data set after onCreate changes the links but
        // not the images. Every tap is reported to SensorsDataAutoTrackHelper, even with no data.
        binding.img1.setOnClickListener {
            viewData?.let { data -> ComponentApi.jumpToActivity(context, data.jumpLink1) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.img2.setOnClickListener {
            viewData?.let { data -> ComponentApi.jumpToActivity(context, data.jumpLink2) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.img3.setOnClickListener {
            viewData?.let { data -> ComponentApi.jumpToActivity(context, data.jumpLink3) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Glide.with(context) ties each load to that context's lifecycle.
        Glide.with(context).load(viewData?.img1Url).into(binding.img1)
        Glide.with(context).load(viewData?.img2Url).into(binding.img2)
        Glide.with(context).load(viewData?.img3Url).into(binding.img3)
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setDataJson(dataJson: String) {
        // Gson gives null for a blank string, which leaves the view without data.
        viewData = Gson().fromJson(dataJson, ThreeImgEntryViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }

}
