package com.torrerix.education.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.data.AIIdiomViewData
import com.torrerix.education.data.IdiomList
import com.torrerix.education.data.IdiomListData
import com.torrerix.education.databinding.EducationActivityAiIdiom2Binding
import com.page.travel.util.GlideUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.StringDecoder

class AIIdiom2Activity : BaseActivity<EducationActivityAiIdiom2Binding>() {
    private lateinit var viewData: AIIdiomViewData
    private var idiomList: List<IdiomListData> = listOf()
    private var usedList: MutableList<String> = mutableListOf()
    private var index = 1
    private val timer = object : CountDownTimer(30_000, 1_000) {


        override fun onTick(millisUntilFinished: Long) {

            val leftTime = (millisUntilFinished / 1000).toInt() + 1

            if (leftTime == 31 || leftTime == 32) {
                return
            }


            binding.timer.text = if (leftTime >= 10) {
                "$leftTime" + "S"
            } else {
                "0$leftTime" + "S"
            }
        }

        override fun onFinish() {
            startActivity(
                Intent(this@AIIdiom2Activity, AIIdiomEndActivity::class.java).apply {
                    putExtra(StringDecoder.huren(""), viewData)
                    putExtra(StringDecoder.huren(""), 3)
                }
            )
            finish()
        }
    }

    private fun AIMove() {
        findNextMatchedIdiom().also {
            if (it == null) {
                startActivity(
                    Intent(this, AIIdiomEndActivity::class.java).apply {
                        putExtra(StringDecoder.huren(""), viewData)
                        putExtra(StringDecoder.huren(""), 2)
                    }
                )
                finish()
            } else {
                lifecycleScope.launch {
                    binding.tip.visibility = View.INVISIBLE
                    delay(500)
                    binding.AI.text = it
                    usedList.add(it)
                    binding.tip.visibility = View.VISIBLE
                }
            }
        }
    }

    // True when the idiom is unknown or has already been used
    private fun checkContains(text: String): Boolean {


        return !(idiomList.any {
            it.idiom == text
        } && !usedList.contains(text))
    }

    private fun findNextMatchedIdiom(): String? {
        val inputIdiom = usedList.last()
        val inputData = idiomList.find { it.idiom == inputIdiom } ?: return null

        val targetFirst = inputData.last

        return idiomList.firstOrNull {
            it.first == targetFirst &&
                    it.idiom != inputIdiom &&
                    !usedList.contains(it.idiom)
        }?.idiom
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun createViewBinding(): EducationActivityAiIdiom2Binding =
        EducationActivityAiIdiom2Binding.inflate(layoutInflater)

    override fun onViewInflate() {

        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as AIIdiomViewData
        Glide.with(this).load(viewData.frontImgUrl).into(binding.img)
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)

        idiomList = LoadUtils.loadJSONFromAsset(
            this,
            StringDecoder.huren(""),
            IdiomList::class.java
        )
        val playerStr = intent.getStringExtra(StringDecoder.huren(""))
        binding.player.text = playerStr
        usedList.add(playerStr!!)

        findNextMatchedIdiom().also {
            if (it == null) {
                startActivity(
                    Intent(this, AIIdiomEndActivity::class.java).apply {
                        putExtra(StringDecoder.huren(""), viewData)
                        putExtra(StringDecoder.huren(""), 2)
                    }
                )
                finish()
            } else {
                usedList.add(it)
            }
            binding.AI.text = it
        }

        binding.back.setOnClickListener {
            startActivity(
                Intent(this, AIIdiomEndActivity::class.java).apply {
                    putExtra(StringDecoder.huren(""), viewData)
                    putExtra(StringDecoder.huren(""), 1)
                    putExtra(StringDecoder.huren(""), index)
                }
            )
            finish()
        }

        timer.start()

        binding.continues.setOnClickListener {


            val inputText = binding.edit.text.toString()


            if (inputText.isNotBlank() && inputText.length == 4 && !checkContains(inputText) &&
                idiomList.find { it.idiom == inputText }?.first == idiomList.find { it.idiom == binding.AI.text.toString() }?.last) {
                binding.player.text = inputText
                usedList.add(inputText)
                index++
                timer.cancel()
                AIMove()
                timer.start()
                binding.edit.text.clear()
            } else {
                startActivity(
                    Intent(this, AIIdiomEndActivity::class.java).apply {
                        putExtra(StringDecoder.huren(""), viewData)
                        putExtra(StringDecoder.huren(""), 3)
                    }
                )
                finish()
            }
        }
    }

}
