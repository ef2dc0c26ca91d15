package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ColumIdiomDetailActivity
import com.torrerix.education.activity.PoemDetailActivity
import com.torrerix.education.data.ColumnIdiom
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.EverydayIdiomPoemViewData
import com.torrerix.education.data.PoemsData
import com.torrerix.education.data.PoemsDataItem
import com.torrerix.education.databinding.EducationViewEverydayIdiomPoemBinding
import com.torrerix.education.viewmodel.EverydayIdiomPoemViewModel
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class EverydayIdiomPoemView : JsonBaseView {
    private val binding: EducationViewEverydayIdiomPoemBinding = EducationViewEverydayIdiomPoemBinding.inflate(
        LayoutInflater.from(context)
    )
    private var kvUtil: MMKV
    private var viewData: EverydayIdiomPoemViewData? = null
    private val viewModel by lazy { EverydayIdiomPoemViewModel() }
    private var poemData: MutableList<PoemsDataItem> = mutableListOf()
    private var idiomData: MutableList<ColumnIdiomItem> = mutableListOf()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
        kvUtil = KVUtil.getInstance(context)
        poemData = (
                LoadUtils.loadJSONFromAsset(
                    context,
                    StringDecoder.huren(""),
                    PoemsData::class.java
                ) +
                        LoadUtils.loadJSONFromAsset(
                            context,
                            StringDecoder.huren(""),
                            PoemsData::class.java
                        )
                        +
                        LoadUtils.loadJSONFromAsset(
                            context,
                            StringDecoder.huren(""),
                            PoemsData::class.java
                        )
                ).toMutableList()
        idiomData =
            (LoadUtils.loadJSONFromAsset(context, StringDecoder.huren(""), ColumnIdiom::class.java) +
                    LoadUtils.loadJSONFromAsset(
                        context,
                        StringDecoder.huren(""),
                        ColumnIdiom::class.java
                    )
                    +
                    LoadUtils.loadJSONFromAsset(
                        context,
                        StringDecoder.huren(""),
                        ColumnIdiom::class.java
                    )
                    ).toMutableList()
    }

    private fun initView() {
        binding.run {
            viewData?.run {
                GlideUtils.setBackgroundImg(everydayIdiomImg, ivEverydayIdiom)
                GlideUtils.setBackgroundImg(everydayPoemImg, ivEverydayPoem)
                GlideUtils.setBackgroundImg(StringDecoder.huren(""), ivIdiomDone)
                GlideUtils.setBackgroundImg(StringDecoder.huren(""), ivPoemDone)

                //判断是否为当天成语学习，若果是显示完成标志
                if (viewModel.isTheSameDayIdiom(
                        kvUtil.getLong(
                            StringDecoder.huren(""),
                            System.currentTimeMillis()
                        )
                    )
                ) {
                    if (kvUtil.getBoolean(
                            StringDecoder.huren(""),
                            false
                        )
                    ) {
                        ivIdiomDone.visibility = VISIBLE
                    }
                } else {
                    kvUtil.putBoolean(
                        StringDecoder.huren(""),
                        false
                    )
                }
                kvUtil.putLong(StringDecoder.huren(""), System.currentTimeMillis())
                //判断是否为当天古诗学习，若果是显示完成标志
                if (viewModel.isTheSameDayPoem(
                        kvUtil.getLong(
                            StringDecoder.huren(""),
                            System.currentTimeMillis()
                        )
                    )
                ) {
                    if (kvUtil.getBoolean(
                            StringDecoder.huren(""),
                            false
                        )
                    ) {
                        ivPoemDone.visibility = VISIBLE
                    }
                } else {
                    kvUtil.putBoolean(
                        StringDecoder.huren(""),
                        false
                    )
                }
                kvUtil.putLong(StringDecoder.huren(""), System.currentTimeMillis())

                ivEverydayIdiom.setOnClickListener {
                    val idiomSp = kvUtil.getLong(
                        StringDecoder.huren(""),
                        System.currentTimeMillis()
                    )
                    Intent(context, ColumIdiomDetailActivity::class.java).run {
                        val idiomItem = viewModel.getIdiomItem(context, idiomSp, idiomData)
                        putExtra(StringDecoder.huren(""), idiomItem)
                        putExtra(StringDecoder.huren(""), bgImgUrl)
                        putExtra(StringDecoder.huren(""), StringDecoder.huren(""))
                        context.startActivity(this)
                    }
                    kvUtil.putBoolean(StringDecoder.huren(""), true)
                    ivIdiomDone.visibility = VISIBLE
                }

                ivEverydayPoem.setOnClickListener {
                    val poemSp =
                        kvUtil.getLong(StringDecoder.huren(""), System.currentTimeMillis())
                    Intent(context, PoemDetailActivity::class.java).run {
                        val poemItem = viewModel.getPoemItem(context, poemSp, poemData)
                        putExtra(StringDecoder.huren(""), poemItem)
                        putExtra(StringDecoder.huren(""), bgImgUrl)
                        putExtra(StringDecoder.huren(""), themeColor)
                        putExtra(StringDecoder.huren(""), analysisBgImgUrl)
                        putExtra(StringDecoder.huren(""), StringDecoder.huren(""))
                        context.startActivity(this)
                    }
                    kvUtil.putBoolean(StringDecoder.huren(""), true)
                    ivPoemDone.visibility = VISIBLE
                }
            }
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        this.viewData = Gson().fromJson(dataJson, EverydayIdiomPoemViewData::class.java)
    }




    override fun onCreate() {
        initView()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

}
