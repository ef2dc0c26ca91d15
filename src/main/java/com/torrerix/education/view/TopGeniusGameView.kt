/*
 * Shows a screen section with a title, a background container and three image tiles, each tile
 * opening a game screen when tapped. setDataJson parses the data with Gson into a field. onCreate
 * then attaches the layout, wires the tile clicks and applies the images and colors from that
 * field, so data must be set before onCreate. Each click puts the parsed data into the intent and
 * reports the tap to analytics tracking.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.TopGeniusCountActivity
import com.torrerix.education.activity.TopGeniusTwoGamesActivity
import com.torrerix.education.data.TopGeniusGameViewData
import com.torrerix.education.databinding.EducationTopGeniusGameViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class TopGeniusGameView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null
): JsonBaseView(context, attrs) {
    /**
     * Stays null until setDataJson runs; the click listeners read it at tap time, so they send
     * whatever data is current then.
     */
    private var data: TopGeniusGameViewData? = null
    /**
     * Inflated without a parent; initView adds its root to this view.
     */
    private val binding = EducationTopGeniusGameViewBinding.inflate(LayoutInflater.from(context))


    /**
     * View JSON is ignored; only the data JSON drives this view.
     */
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, TopGeniusGameViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    private fun initData(){
        Glide.with(context)
            .load(data?.rememberImgUrl)
            .into(binding.topGeniusGameRemember)
        Glide.with(context)
            .load(data?.countImgUrl)
            .into(binding.topGeniusGameCount)
        Glide.with(context)
            .load(data?.in10ImgUrl)
            .into(binding.topGeniusGameIn10)
        // Color.parseColor expects a color string such as "#RRGGBB" or a known color name.
        binding.topGeniusGameTitle.setTextColor(Color.parseColor(data?.themeColor))
        binding.container.setBackgroundColor(Color.parseColor(data?.container))
    }

    private fun initView(){
        addView(binding.root)
        binding.topGeniusGameRemember.setOnClickListener {
            val intent = Intent(context,TopGeniusTwoGamesActivity::class.java)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            // The remember tile and the in10 tile open the same activity; this extra is 1 here and
            // 2 for in10, which tells the activity which game to run.
            intent.putExtra(StringDecoder.huren("IQIGJg=="), 1)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.topGeniusGameCount.setOnClickListener {
            // Unlike the other two tiles, the count tile passes only the data extra.
            val intent = Intent(context,TopGeniusCountActivity::class.java)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.topGeniusGameIn10.setOnClickListener {
            val intent = Intent(context,TopGeniusTwoGamesActivity::class.java)
            intent.putExtra(StringDecoder.huren("Iw8TIA=="), data)
            intent.putExtra(StringDecoder.huren("IQIGJg=="), 2)
            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreate() {
        // The root is added and the listeners are set before the images and colors are applied
        // from data.
        initView()
        initData()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }
}
