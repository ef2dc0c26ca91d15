package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ColumIdiomListActivity
import com.torrerix.education.activity.PoemsListActivity
import com.torrerix.education.data.ColumnIdiom
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.PoemsData
import com.torrerix.education.data.PoemsDataItem
import com.torrerix.education.data.StudyColumnViewData
import com.torrerix.education.databinding.EducationViewStudyColumnBinding
import com.relax.game.utils.util.KVUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.StringDecoder

/**
 * 说明 :    成语诗词中心
 */
class StudyColumnView : JsonBaseView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private val binding = EducationViewStudyColumnBinding.inflate(LayoutInflater.from(context))

    private var viewData: StudyColumnViewData? = null

    private var primaryIdiomList: List<ColumnIdiomItem> = ArrayList<ColumnIdiomItem>()
    private var juniorIdiomList: List<ColumnIdiomItem> = ArrayList<ColumnIdiomItem>()
    private var highIdiomList: List<ColumnIdiomItem> = ArrayList<ColumnIdiomItem>()


    private var primaryPoemList: List<PoemsDataItem> = ArrayList<PoemsDataItem>()
    private var juniorPoemList: List<PoemsDataItem> = ArrayList<PoemsDataItem>()
    private var highPoemList: List<PoemsDataItem> = ArrayList<PoemsDataItem>()

    private val kvUtil: MMKV

    init {
        addView(binding.root)
        kvUtil = KVUtil.getInstance(context)

        //读取列表
        primaryIdiomList =
            LoadUtils.loadJSONFromAsset(context, StringDecoder.huren(""), ColumnIdiom::class.java)
        juniorIdiomList =
            LoadUtils.loadJSONFromAsset(context, StringDecoder.huren(""), ColumnIdiom::class.java)
        highIdiomList = LoadUtils.loadJSONFromAsset(context, StringDecoder.huren(""), ColumnIdiom::class.java)

        //记录是否在看
        isHaveHistoryPoem(StringDecoder.huren(""))
        isHaveHistoryPoem(StringDecoder.huren(""))
        isHaveHistoryPoem(StringDecoder.huren(""))
    }

    private fun initView() {
        viewData?.let {
            Glide.with(context).load(it.primaryIdiomImg).into(binding.primaryIdiom)
            Glide.with(context).load(it.primaryPoemImg).into(binding.primaryPoem)
            Glide.with(context).load(it.juniorIdiomImg).into(binding.juniorIdiom)
            Glide.with(context).load(it.juniorPoemImg).into(binding.juniorPoem)
            Glide.with(context).load(it.highIdiomImg).into(binding.highIdiom)
            Glide.with(context).load(it.highPoemImg).into(binding.highPoem)

            binding.primaryIdiom.setOnClickListener {
                selectType = StringDecoder.huren("")
                jumpIdiomsListActivity(primaryIdiomList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.juniorIdiom.setOnClickListener {
                selectType = StringDecoder.huren("")

                jumpIdiomsListActivity(juniorIdiomList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.highIdiom.setOnClickListener {
                selectType = StringDecoder.huren("")
                jumpIdiomsListActivity(highIdiomList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.primaryPoem.setOnClickListener {
                selectType = StringDecoder.huren("")
                jumpPoemsListActivity(primaryPoemList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.juniorPoem.setOnClickListener {
                selectType = StringDecoder.huren("")
                jumpPoemsListActivity(juniorPoemList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.highPoem.setOnClickListener {
                selectType = StringDecoder.huren("")
                jumpPoemsListActivity(highPoemList)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


        }
    }

    private var selectType = ""

    /**
     * 判断是否之前有看过诗词
     */
    private fun isHaveHistoryPoem(type: String) {
        val poemStr = kvUtil.getString(type + StringDecoder.huren(""), "")
        if (poemStr.equals("")) {
            when (type) {
                StringDecoder.huren("") -> {
                    primaryPoemList =
                        LoadUtils.loadJSONFromAsset(
                            context,
                            type + StringDecoder.huren(""),
                            PoemsData::class.java
                        )
                }
                StringDecoder.huren("") -> {
                    juniorPoemList =
                        LoadUtils.loadJSONFromAsset(
                            context,
                            type + StringDecoder.huren(""),
                            PoemsData::class.java
                        )
                }
                StringDecoder.huren("") -> {
                    highPoemList =
                        LoadUtils.loadJSONFromAsset(
                            context,
                            type + StringDecoder.huren(""),
                            PoemsData::class.java
                        )
                }
            }
        } else {
            when (type) {
                StringDecoder.huren("") -> {
                    primaryPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }
                StringDecoder.huren("") -> {
                    juniorPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }
                StringDecoder.huren("") -> {
                    highPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }
            }
        }

    }

    private fun jumpIdiomsListActivity(dataList: List<ColumnIdiomItem>) {
        //使用Gson将对象转换为json字符串
        val dataListStr = Gson().toJson(dataList)
        val intent = Intent(context, ColumIdiomListActivity::class.java)
        intent.putExtra(StringDecoder.huren(""), dataListStr)
        intent.putExtra(StringDecoder.huren(""), viewData)
        intent.putExtra(StringDecoder.huren(""), selectType)
        context.startActivity(intent)
    }

    private fun jumpPoemsListActivity(dataList: List<PoemsDataItem>) {
        //使用Gson将对象转换为json字符串
        val dataListStr = Gson().toJson(dataList)
        val intent = Intent(context, PoemsListActivity::class.java)
        intent.putExtra(StringDecoder.huren(""), dataListStr)
        intent.putExtra(StringDecoder.huren(""), viewData)
        intent.putExtra(StringDecoder.huren(""), selectType)
        context.startActivity(intent)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }


    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, StudyColumnViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    /**
     * 刷新界面的广播方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEventData?) {
        if (event?.event.equals(StringDecoder.huren(""))) {
            //刷新界面(只是记录数据去到前页面显示)
            val poemStr = kvUtil.getString(selectType + StringDecoder.huren(""), "")
            when (selectType) {
                StringDecoder.huren("") -> {
                    primaryPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }
                StringDecoder.huren("") -> {
                    juniorPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }
                StringDecoder.huren("") -> {
                    highPoemList = Gson().fromJson(
                        poemStr,
                        object : TypeToken<List<PoemsDataItem?>?>() {}.type
                    )
                }

            }

        }
    }
}
