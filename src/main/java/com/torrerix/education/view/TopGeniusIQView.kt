package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.adapter.TopGeniusAdapter
import com.torrerix.education.data.TopGeniusIQData
import com.torrerix.education.data.TopGeniusIQViewData
import com.torrerix.education.databinding.EducationTopGeniusIqViewBinding
import com.torrerix.education.dialog.TopGeniusEndDialog
import com.torrerix.education.viewmodel.JsonEducationViewModel
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class TopGeniusIQView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {
    private lateinit var adapter: TopGeniusAdapter
    private var data: TopGeniusIQViewData? = null
    var answeredCount = 0

    var index = 0

    private val binding = EducationTopGeniusIqViewBinding.inflate(LayoutInflater.from(context))
    var queList: MutableList<TopGeniusIQData> = ArrayList()
    var score = 0

    var total = 0.0f
    private var progressStep: Float = 0.03333f
    var currentOptions = mutableListOf<QueItem>()

    // 存储已回答问题的索引和对应的答案索引
    val answeredQuestions = mutableMapOf<Int, Int>()

    private fun bindData() {
        currentOptions = queList[index].options.map { QueItem(option = it) }.toMutableList()
        binding.topGeniusQuestion.text = "${index + 1}.${queList[index].question}"
        data?.let {
            adapter = TopGeniusAdapter(currentOptions, it) { i, str ->
                if (i == -1) return@TopGeniusAdapter
                if (answeredQuestions.containsKey(index)) {
                    // 当期回答过，再次点击同一选项时不做处理
                    if (answeredQuestions[index] == i) return@TopGeniusAdapter
                    // 根据之前的选择重新计算分数
                    if (currentOptions[answeredQuestions[index]!!].option == queList[index].answer) {
                        score -= 5 // 之前选对的，撤销加分
                    } else if (currentOptions[i].option == queList[index].answer) {
                        score += 5 // 之前选错的，本次选对，加分
                    }
                    // 更新选项状态
                    currentOptions[answeredQuestions[index]!!].isSelected = false
                    currentOptions[i].isSelected = true
                    answeredQuestions[index] = i
                } else {
                    // 当期首次回答
                    if (currentOptions[i].option == queList[index].answer) {
                        score += 5 // 答对加分
                    }
                    currentOptions[i].isSelected = true
                    total += progressStep
                    answeredCount += 1
                    Log.d(StringDecoder.huren(""), StringDecoder.huren("") + answeredCount)
                    Log.d(StringDecoder.huren(""), StringDecoder.huren("") + index)
                    binding.topGeniusProcess.setProgress(total)
                    answeredQuestions[index] = i
                }
                if (index == 29) {
                    paintView() // Refresh view including next button text
                }
                adapter.updateItems(currentOptions) // Notify adapter of item changes
            }
        }
        binding.topGeniusRecycler.adapter = adapter
    }

    private fun getHttpData() {
        val viewModel = JsonEducationViewModel()
        viewModel.topGeniusIQLiveData.observe(this) {
            queList = it?.toMutableList() ?: return@observe // a failed request posts null
            bindData()
        }
        lifecycleScope.launch {
            viewModel.requestSplitData(StringDecoder.huren(""), 1, 100, TopGeniusIQData::class.java, viewModel.topGeniusIQLiveData)
        }
    }

    private fun initClick() {
        binding.topGeniusImg1.setOnClickListener {
            index -= 1
            paintView()
        }
        binding.topGeniusImg2.setOnClickListener {
            index -= 1
            paintView()
        }
        binding.topGeniusNext1.setOnClickListener {
            if (!::adapter.isInitialized) return@setOnClickListener
            index += 1
            paintView()
        }
        binding.topGeniusNext2.setOnClickListener {
            if (index == 29 && answeredCount == 30) {
                TopGeniusEndDialog(context, score, {}, {
                    // 重新开始：清空答题状态并打乱题目
                    currentOptions.clear()
                    index = 0
                    score = 0
                    total = 0f
                    answeredCount = 0
                    Collections.shuffle(queList)
                    binding.topGeniusProcess.setProgress(0f)
                    answeredQuestions.clear()
                    paintView()
                }).show()
            } else {
                index += 1
                paintView()
            }
        }
    }

    private fun initData() {
        Glide.with(context).load(data?.docImgUrl).into(binding.topGeniusContainerTop)
        Glide.with(context).load(data?.containerImgUrl).into(binding.topGeniusContainer)
        binding.topGeniusProcess.setBgColor(Color.parseColor(data?.progressBackColor))
        binding.topGeniusProcess.setFgColor(Color.parseColor(data?.progressColor))
        val parseColor = Color.parseColor(data?.themeColor)
        binding.topGeniusNext1.setBackgroundColor(parseColor)
        binding.topGeniusNext2.setBackgroundColor(parseColor)
        binding.topGeniusBack1.setTextColor(parseColor)
        binding.topGeniusBack2.setTextColor(parseColor)
        Glide.with(context).load(data?.button1ImgUrl).into(binding.topGeniusImg1)
        Glide.with(context).load(data?.button2ImgUrl).into(binding.topGeniusImg2)
    }

    private fun initView() {
        addView(binding.root)
        binding.topGeniusBack1.visibility = View.INVISIBLE
        binding.topGeniusBack2.visibility = View.INVISIBLE
        binding.topGeniusImg1.visibility = View.INVISIBLE
        binding.topGeniusImg2.visibility = View.INVISIBLE
        binding.topGeniusNext1.visibility = View.VISIBLE
        binding.topGeniusNext2.visibility = View.INVISIBLE
        binding.topGeniusRecycler.layoutManager = LinearLayoutManager(context)
        initClick()
        getHttpData()
    }

    fun paintView() {
        currentOptions = queList[index].options.map { QueItem(option = it) }.toMutableList()

        if (answeredQuestions.containsKey(index)) {
            val selectedIndex = answeredQuestions[index]!!
            currentOptions[selectedIndex].isSelected = true
        }

        adapter.updateItems(currentOptions)
        binding.topGeniusQuestion.text = "${index + 1}.${queList[index].question}"

        if (index == 0) {
            binding.topGeniusBack1.visibility = View.INVISIBLE
            binding.topGeniusBack2.visibility = View.INVISIBLE
            binding.topGeniusImg1.visibility = View.INVISIBLE
            binding.topGeniusImg2.visibility = View.INVISIBLE
            binding.topGeniusNext1.visibility = View.VISIBLE
            binding.topGeniusNext2.visibility = View.INVISIBLE
        } else if (index == 29) { // 最后一题 index 为 29
            var allAnswered = true
            for (i in 0..29) {
                if (!answeredQuestions.containsKey(i)) {
                    allAnswered = false
                    break
                }
            }
            if (allAnswered) {
                binding.topGeniusBack1.visibility = View.INVISIBLE
                binding.topGeniusBack2.visibility = View.VISIBLE
                binding.topGeniusImg1.visibility = View.INVISIBLE
                binding.topGeniusImg2.visibility = View.VISIBLE
                binding.topGeniusNext1.visibility = View.INVISIBLE
                binding.topGeniusNext2.visibility = View.VISIBLE
            } else {
                binding.topGeniusBack1.visibility = View.VISIBLE
                binding.topGeniusBack2.visibility = View.INVISIBLE
                binding.topGeniusImg1.visibility = View.VISIBLE
                binding.topGeniusImg2.visibility = View.INVISIBLE
                binding.topGeniusNext1.visibility = View.INVISIBLE
                binding.topGeniusNext2.visibility = View.INVISIBLE
            }
        } else {
            binding.topGeniusBack1.visibility = View.INVISIBLE
            binding.topGeniusBack2.visibility = View.VISIBLE
            binding.topGeniusImg1.visibility = View.INVISIBLE
            binding.topGeniusImg2.visibility = View.VISIBLE
            binding.topGeniusNext1.visibility = View.INVISIBLE
            binding.topGeniusNext2.visibility = View.VISIBLE
        }

        if (index == 29) {
            binding.topGeniusNext2.text = StringDecoder.huren("")
        } else {
            binding.topGeniusNext2.text = StringDecoder.huren("")
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, TopGeniusIQViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        initView()
        initData()
    }

    data class QueItem(
        val option: String,
        var isSelected: Boolean = false,
        var flag: Boolean? = null
    ) {
        override fun toString(): String {
            return StringDecoder.huren("") + option + StringDecoder.huren("") + isSelected + StringDecoder.huren("") + flag + ")"
        }
    }
}
