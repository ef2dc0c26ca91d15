package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.adapter.JourneyWestQueAdapter
import com.torrerix.component.data.JourneyWestQueViewData
import com.torrerix.component.data.JourneyWestQuestionData
import com.torrerix.component.databinding.ComponentJourneyWestViewBinding
import com.torrerix.component.dialog.JourneyWestQueDialog
import com.torrerix.component.viewmodel.JsonViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class JourneyWestQueView : JsonBaseView {
    private val binding: ComponentJourneyWestViewBinding
    private var queList: MutableList<JourneyWestQuestionData> = arrayListOf()
    private var currentOptions: List<WestQueItem> = arrayListOf()
    private var index = 0
    private var trueNumber = 0
    private var falseNumber = 0
    private var data: JourneyWestQueViewData? = null

    private lateinit var adapter: JourneyWestQueAdapter

    //当前题目位数
    private var totalNumber = 1

    private var isAnswerSelected = false  // 标记是否已选择答案


    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(
        context,
        attributeSet
    ) {
        binding = ComponentJourneyWestViewBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        addView(binding.root)

    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {
    }

    override fun onPause() {
        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren(""), index)
        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren(""), trueNumber)
        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren(""), falseNumber)
        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren(""), totalNumber)

    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, JourneyWestQueViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }

    private fun bindData() {
        // 重置状态
        isAnswerSelected = false
        binding.westTrueNumber.text = StringDecoder.huren("") + trueNumber
        binding.westProgressBar.setMax(queList.size)
        binding.westQueNumber.text =
            "(${totalNumber}/${queList.size})"

        binding.westQuestion.text = queList[index].question
        // 将选项转换为带状态信息的对象列表
        currentOptions = queList[index].options.shuffled().map { WestQueItem(it) }.toMutableList()

        adapter = JourneyWestQueAdapter(currentOptions) { position, option ->
            if (isAnswerSelected) return@JourneyWestQueAdapter  // 已选择答案，忽略点击
            if (queList.isEmpty()) return@JourneyWestQueAdapter
            binding.westProgressBar.progress += 1

            isAnswerSelected = true  // 标记已选择答案

            // 更新所有选项的状态
            currentOptions.forEachIndexed { index, item ->
                item.isSelected = (index == position)  // 当前项被选中
                item.isCorrect = (queList[this.index].answer == item.option)  // 是否是正确答案
            }

            // 通知适配器更新
            adapter.updateItems(currentOptions)

            // 延迟后处理答题结果
            binding.root.postDelayed({
                if (queList[index].answer == option) {
                    trueNumber += 1
                }
                totalNumber += 1

                index += 1

                if (index < queList.size) {
                    bindData()
                } else {
                    index = 0
                    totalNumber = 1
                    binding.westProgressBar.setProgress(totalNumber)
                    val correctCount = trueNumber
                    trueNumber = 0
                    queList.clear()
                    binding.westTrueNumber.text = StringDecoder.huren("") + correctCount

                    data?.let {
                        JourneyWestQueDialog(
                            context,
                            it,
                            correctCount
                        ) {
                            getHttpData()
                        }.show()
                    }
                }
            }, 1000)
        }

        binding.westRecycler.adapter = adapter
    }

    private fun initData() {
        index = KVUtil.getInstance(context)
            .getInt(StringDecoder.huren(""), 0)
        trueNumber = KVUtil.getInstance(context)
            .getInt(StringDecoder.huren(""), 0)
        falseNumber = KVUtil.getInstance(context)
            .getInt(StringDecoder.huren(""), 0)
        totalNumber = KVUtil.getInstance(context)
            .getInt(StringDecoder.huren(""), 1)
        binding.westProgressBar.setProgress(totalNumber)
        val color = Color.parseColor(data?.themeColor)
        binding.westTrueNumber.setTextColor(color)
        binding.westQueText.setTextColor(color)
        binding.westQueNumber.setTextColor(color)
        binding.westQuestion.setTextColor(color)

        binding.westQueContainer.setBackgroundColor(Color.parseColor(data?.docColor))
        Glide.with(context).load(data?.titleImgUrl).into(binding.westQueNumberImg)
        Glide.with(context).load(data?.docImgUrl).into(binding.westDocImg1)
        Glide.with(context).load(data?.docImgUrl).into(binding.westDocImg2)

        queList = getList()
        if (queList.isEmpty()) {
            getHttpData()
        } else {
            bindData()
        }
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding.westRecycler.layoutManager = linearLayoutManager
    }

    internal fun getHttpData() {
        val jsonViewModel = JsonViewModel()
        jsonViewModel.getJourneyWestQueLiveData().observe(this, Observer {
            queList = it.shuffled().toMutableList()
            val string = Gson().toJson(queList)
            KVUtil.getInstance(context)
                .putString(StringDecoder.huren(""), string)
            bindData()

        })
        jsonViewModel.requestSplitData(
            StringDecoder.huren(""),
            1,
            100,
            JourneyWestQuestionData::class.java,
            jsonViewModel.getJourneyWestQueLiveData()
        )
    }

    fun getList(): MutableList<JourneyWestQuestionData> {
        val string = KVUtil.getInstance(context)
            .getString(StringDecoder.huren(""), "") ?: ""
        if (string.isBlank())
            return arrayListOf()
        else {
            return Gson().fromJson<MutableList<JourneyWestQuestionData>>(
                string,
                object : TypeToken<MutableList<JourneyWestQuestionData>>() {}.type
            )
        }
    }

    // 数据类用于存储选项及其状态
    data class WestQueItem(
        val option: String,          // 选项内容
        var isSelected: Boolean = false,  // 是否被选中
        var isCorrect: Boolean? = null    // 是否是正确答案（null表示未评估）
    ) {
        override fun toString(): String {
            return StringDecoder.huren("") + option +
                StringDecoder.huren("") + isSelected +
                StringDecoder.huren("") + isCorrect + ")"
        }
    }

}
