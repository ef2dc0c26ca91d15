/*
 * Shows five knowledge entries with titles, themed buttons and a shared point image, and each
 * button opens StepMusicKnowledgeActivity with that entry's index as an extra. setDataJson must
 * run before onCreate, because onCreate reads the lateinit viewData. onCreate fills items before
 * initData, which indexes it from 0 to 4.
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
import com.torrerix.education.activity.StepMusicKnowledgeActivity
import com.torrerix.education.data.MusicTheoryViewData
import com.torrerix.education.databinding.EducationItemMusicKnowledegeBinding
import com.torrerix.education.databinding.EducationViewMusicTheoryBinding
import unnamed.StringDecoder

class MusicTheoryView : JsonBaseView {
    private val binding: EducationViewMusicTheoryBinding = EducationViewMusicTheoryBinding.inflate(LayoutInflater.from(context))

    private lateinit var viewData: MusicTheoryViewData

    /**
     * Empty until onCreate fills it; its order, ver11 then ver2 to ver5, decides the index each
     * button sends.
     */
    private var items: MutableList<EducationItemMusicKnowledegeBinding> = mutableListOf()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, MusicTheoryViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        addView(binding.root)
        // Must be filled before initData, which reads items[0] to items[4] and would fail on an
        // empty list.
        items = mutableListOf(
            binding.ver11,
            binding.ver2,
            binding.ver3,
            binding.ver4,
            binding.ver5
        )
        initData()
        binding.ver11.title.text = StringDecoder.huren("ovHdptDynezdgva3")
        binding.ver2.title.text = StringDecoder.huren("r+TlpNT9n+H0jNK819fD")
        binding.ver3.title.text = StringDecoder.huren("o9TzpsvNksPJj8u92srQ08jZ")
        binding.ver4.title.text = StringDecoder.huren("rvHUptn5")
        binding.ver5.title.text = StringDecoder.huren("ovzrpM3U")
        // Each listener captures its own i, so tapping ver3's button sends 2.
        for (i in 0..4) {
            items[i].btn.setOnClickListener {
                context.startActivity(Intent(context,StepMusicKnowledgeActivity::class.java).apply {
                    putExtra(StringDecoder.huren("JAEDJA=="),i)
                })
            }
        }

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    private fun initData() {
        for(i in 0..4){
            // Color.parseColor throws IllegalArgumentException for an invalid themeColor, and this
            // happens during onCreate.
            items[i].btn.setBackgroundColor(Color.parseColor(viewData.themeColor))
        }
        for (i in 0..4) {
            // All five point views load the same pointImgUrl.
            Glide.with(context).load(viewData.pointImgUrl).into(items[i].point)
        }
    }
}
