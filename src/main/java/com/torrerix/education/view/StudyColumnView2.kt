package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ColumIdiomListActivity
import com.torrerix.education.activity.PoemsListActivity
import com.torrerix.education.data.ColumnIdiom
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.DayLearnIdiomPoemEntity
import com.torrerix.education.data.PoemsData
import com.torrerix.education.data.PoemsDataItem
import com.torrerix.education.data.StudyColumnViewData
import com.torrerix.education.database.DayLearnIdiomPoemDatabase
import com.torrerix.education.databinding.EducationViewStudyColumn2Binding
import com.torrerix.education.utils.DateUtils
import com.torrerix.education.viewmodel.IdiomDataViewModel
import com.torrerix.education.viewmodel.IdiomDataViewModelFactory
import com.relax.game.utils.util.DateTimeUtil
import com.relax.game.utils.util.KVUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StringDecoder

class StudyColumnView2 @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : JsonBaseView(context, attr) {
    private var viewData: StudyColumnViewData? = null
    private val binding = EducationViewStudyColumn2Binding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private var primaryIdiomList: MutableList<ColumnIdiomItem> = ArrayList()
    private var juniorIdiomList: MutableList<ColumnIdiomItem> = ArrayList()
    private var highIdiomList: MutableList<ColumnIdiomItem> = ArrayList()
    private var primaryPoemList: MutableList<PoemsDataItem> = ArrayList()
    private var juniorPoemList: MutableList<PoemsDataItem> = ArrayList()
    private var highPoemList: MutableList<PoemsDataItem> = ArrayList()

    private var selectType = StringDecoder.huren("")
    private var isCanInsert = false
    private val dao by lazy {
        DayLearnIdiomPoemDatabase.getInstance(context).dao
    }
    private val viewModel by requireActivity().viewModels<IdiomDataViewModel> {
        IdiomDataViewModelFactory(dao)
    }
    private val kvUtil = KVUtil.getInstance(context)

    init {
        primaryIdiomList = LoadUtils.loadJSONFromAsset(
            context,
            StringDecoder.huren(""),
            ColumnIdiom::class.java
        )
        juniorIdiomList = LoadUtils.loadJSONFromAsset(
            context,
            StringDecoder.huren(""),
            ColumnIdiom::class.java
        )
        highIdiomList = LoadUtils.loadJSONFromAsset(
            context,
            StringDecoder.huren(""),
            ColumnIdiom::class.java
        )
        isHaveHistoryPoem(StringDecoder.huren(""))
        isHaveHistoryPoem(StringDecoder.huren(""))
        isHaveHistoryPoem(StringDecoder.huren(""))


    }

    private fun initHistoryData() {
        // When the last recorded day is not today, reset the daily counters and start a new record
        if (!DateTimeUtil.isToday(kvUtil.getLong(StringDecoder.huren(""), 0L))) {
            kvUtil.putLong(StringDecoder.huren(""), 0L)
            kvUtil.putString(StringDecoder.huren(""), "")
            viewModel.insertNewData(
                DayLearnIdiomPoemEntity(
                    0, 0, 0, 0,
                    DateUtils.getStartOfDayTimestamp()
                )
            )
        }
        kvUtil.putLong(StringDecoder.huren(""), System.currentTimeMillis())
        kvUtil.putLong(StringDecoder.huren(""), System.currentTimeMillis())
    }

    private fun initSelect() {
        binding.primaryView.visibility = GONE
        binding.juniorView.visibility = GONE
        binding.highView.visibility = GONE
        binding.tvPrimary.setTextColor(Color.parseColor(StringDecoder.huren("")))
        binding.tvJunior.setTextColor(Color.parseColor(StringDecoder.huren("")))
        binding.tvHigh.setTextColor(Color.parseColor(StringDecoder.huren("")))
        viewData?.let {
            when (selectType) {
                StringDecoder.huren("") -> {
                    GlideUtils.setBackgroundImg(it.primaryPoemImg, binding.ivPoem)
                    GlideUtils.setBackgroundImg(it.primaryIdiomImg, binding.ivIdiom)
                    binding.primaryView.visibility = visibility
                    binding.tvPrimary.setTextColor(Color.parseColor(StringDecoder.huren("")))
                }
                StringDecoder.huren("") -> {
                    GlideUtils.setBackgroundImg(it.juniorPoemImg, binding.ivPoem)
                    GlideUtils.setBackgroundImg(it.juniorIdiomImg, binding.ivIdiom)
                    binding.juniorView.visibility = visibility
                    binding.tvJunior.setTextColor(Color.parseColor(StringDecoder.huren("")))
                }
                StringDecoder.huren("") -> {
                    GlideUtils.setBackgroundImg(it.highPoemImg, binding.ivPoem)
                    GlideUtils.setBackgroundImg(it.highIdiomImg, binding.ivIdiom)
                    binding.highView.visibility = visibility
                    binding.tvHigh.setTextColor(Color.parseColor(StringDecoder.huren("")))
                }
            }
        }

    }

    private fun initView() {
        viewData?.let {
            binding.apply {
                primaryView.setBackgroundColor(Color.parseColor(it.themeColor))
                juniorView.setBackgroundColor(Color.parseColor(it.themeColor))
                highView.setBackgroundColor(Color.parseColor(it.themeColor))
                initHistoryData()
                initSelect()
                tvPrimary.setOnClickListener {
                    selectType = StringDecoder.huren("")
                    initSelect()
                }
                tvJunior.setOnClickListener {
                    selectType = StringDecoder.huren("")
                    initSelect()
                }
                tvHigh.setOnClickListener {
                    selectType = StringDecoder.huren("")
                    initSelect()
                }
                ivPoem.setOnClickListener {
                    jumpPoemsListActivity()
                }
                ivIdiom.setOnClickListener {
                    jumpIdiomsListActivity()
                }
            }
        }
    }


    private fun isHaveHistoryPoem(type: String) {
        val jsonStr = kvUtil.getString(type + StringDecoder.huren(""), "")
        if (jsonStr.equals("")) {
            when (type) {
                StringDecoder.huren("") -> {
                    primaryPoemList = LoadUtils.loadJSONFromAsset(
                        context,
                        type + StringDecoder.huren(""),
                        PoemsData::class.java
                    )
                }
                StringDecoder.huren("") -> {
                    juniorPoemList = LoadUtils.loadJSONFromAsset(
                        context,
                        type + StringDecoder.huren(""),
                        PoemsData::class.java
                    )

                }
                StringDecoder.huren("") -> {
                    highPoemList = LoadUtils.loadJSONFromAsset(
                        context,
                        type + StringDecoder.huren(""),
                        PoemsData::class.java
                    )
                }
            }
        } else {
            when (type) {
                StringDecoder.huren("") -> {
                    primaryPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)
                }
                StringDecoder.huren("") -> {
                    juniorPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)

                }
                StringDecoder.huren("") -> {
                    highPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)
                }
            }
        }
    }

    private fun jumpIdiomsListActivity() {
        var list: List<ColumnIdiomItem> = ArrayList()
        when (selectType) {
            StringDecoder.huren("") -> {
                list = primaryIdiomList
            }
            StringDecoder.huren("") -> {
                list = juniorIdiomList
            }
            StringDecoder.huren("") -> {
                list = highIdiomList
            }
        }
        val json = Gson().toJson(list)
        val intent = Intent(context, ColumIdiomListActivity::class.java).apply {
            putExtra(StringDecoder.huren(""), json)
            putExtra(StringDecoder.huren(""), viewData)
            putExtra(StringDecoder.huren(""), selectType)
        }
        context.startActivity(intent)
    }

    private fun jumpPoemsListActivity() {
        var list: List<PoemsDataItem> = ArrayList()
        when (selectType) {
            StringDecoder.huren("") -> {
                list = primaryPoemList
            }
            StringDecoder.huren("") -> {
                list = juniorPoemList
            }
            StringDecoder.huren("") -> {
                list = highPoemList
            }
        }
        val json = Gson().toJson(list)
        val intent = Intent(context, PoemsListActivity::class.java).apply {
            putExtra(StringDecoder.huren(""), json)
            putExtra(StringDecoder.huren(""), viewData)
            putExtra(StringDecoder.huren(""), selectType)
        }
        context.startActivity(intent)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: BaseEventData?) {
        if (data?.event.equals(StringDecoder.huren(""))) {
            val jsonStr = kvUtil.getString(selectType + StringDecoder.huren(""), "")
            when (selectType) {
                StringDecoder.huren("") -> {
                    primaryPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)
                }
                StringDecoder.huren("") -> {
                    juniorPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)

                }
                StringDecoder.huren("") -> {
                    highPoemList =
                        Gson().fromJson(jsonStr, object : TypeToken<MutableList<PoemsDataItem>>() {}.type)
                }
            }

        }
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, StudyColumnViewData::class.java)
    }

    override fun onPause() {
        isCanInsert = true
    }

    override fun onResume() {
        val numberOfIdiom = kvUtil.getLong(StringDecoder.huren(""), 0L)
        val json = KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")
        val list: List<String> =
            if (json != null && json.isNotEmpty()) Gson().fromJson(json, object : TypeToken<MutableList<String>>() {}.type) else ArrayList()
        if (isCanInsert) {
            viewModel.updatePoemAndIdiom(DateUtils.getStartOfDayTimestamp(), numberOfIdiom, list.size)
        }
    }

    override fun setViewJson(viewJson: String) {}

    override fun setDataListJson(dataListJson: String) {}

}
