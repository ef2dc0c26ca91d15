package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.EverydayIdiomData
import com.torrerix.education.data.EverydayIdiomDataList
import com.torrerix.education.data.EverydayLearnIdiomViewData
import com.torrerix.education.databinding.EducationViewEverydayLearnIdiomBinding
import com.relax.game.utils.util.DateTimeUtil
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class EverydayLearnIdiomView : JsonBaseView {

    private var idiomList: MutableList<EverydayIdiomData> = mutableListOf()
    private val binding: EducationViewEverydayLearnIdiomBinding =
        EducationViewEverydayLearnIdiomBinding.inflate(LayoutInflater.from(context))
    private var idiom: EverydayIdiomData? = null
    private val kvUtil: MMKV
    private var idiomIndex = 0
    private var viewData: EverydayLearnIdiomViewData? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
        idiomList =
            LoadUtils.loadJSONFromAsset(
                context,
                StringDecoder.huren(""),
                EverydayIdiomDataList::class.java
            )
        kvUtil = KVUtil.getInstance(context)
    }

    private fun initView() {
        binding.run {
            viewData?.run {
                back.setOnClickListener {
                    requireActivity().finish()
                }
                if (!DateTimeUtil.isToday(kvUtil.getLong(StringDecoder.huren(""), System.currentTimeMillis()))) {
                    idiom = idiomList[idiomIndex]
                    if (idiomIndex + 1 > idiomList.size - 1) {
                        idiomIndex = 0
                    } else {
                        idiomIndex++
                    }
                    idiom = idiomList[idiomIndex]
                } else {
                    idiom = idiomList[idiomIndex]
                }
                kvUtil.putLong(
                    StringDecoder.huren(""),
                    System.currentTimeMillis()
                )
                kvUtil.putInt(StringDecoder.huren(""), idiomIndex)

                idiom?.run {
                    idiom1.idiomTv.text = name[0].toString()
                    idiom2.idiomTv.text = name[1].toString()
                    idiom3.idiomTv.text = name[2].toString()
                    idiom4.idiomTv.text = name[3].toString()
                    GlideUtils.setBackgroundImg(img, ivIdiom)
                    GlideUtils.setBackgroundImg(
                        StringDecoder.huren(""),
                        idiom1.idiomBg
                    )
                    GlideUtils.setBackgroundImg(
                        StringDecoder.huren(""),
                        idiom2.idiomBg
                    )
                    GlideUtils.setBackgroundImg(
                        StringDecoder.huren(""),
                        idiom3.idiomBg
                    )
                    GlideUtils.setBackgroundImg(
                        StringDecoder.huren(""),
                        idiom4.idiomBg
                    )
                    tvExplain.text = explain
                    tvAllusion.text = allusion
                }
            }
        }
    }
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        this.viewData = Gson().fromJson(dataJson, EverydayLearnIdiomViewData::class.java)
    }


    override fun onCreate() {
        idiomIndex = kvUtil.getInt(StringDecoder.huren(""), 0)
        initView()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }
}
