package com.torrerix.education.activity

import android.graphics.Color
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.data.GoldGeniusTextData
import com.torrerix.education.databinding.EducationActivityGoldGeniusTextBinding
import com.torrerix.education.dialog.GoldGeniusDialog
import com.torrerix.education.viewmodel.GoldGeniusTextViewModel
import com.page.travel.util.GlideUtils
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder.huren

class GoldGeniusTextActivity : BaseActivity<EducationActivityGoldGeniusTextBinding>() {

    private var index = 0
    private var code = 1
    private lateinit var data: BaseJsonViewData
    private var list = mutableListOf<GoldGeniusTextData>()

    override fun createViewBinding(): EducationActivityGoldGeniusTextBinding {
        return EducationActivityGoldGeniusTextBinding.inflate(layoutInflater)
    }

    private fun initData() {
        Glide.with(this)
            .load(huren(""))
            .into(binding.back)
        Glide.with(this)
            .load(huren(""))
            .into(binding.img1)
        val color = Color.parseColor(data.themeColor)
        binding.words.setTextColor(color)
        binding.next.setBackgroundColor(color)
    }

    private fun paintView() {
        list[index].setLearned(true)
        binding.zi.text = list[index].getName()
        binding.words.text =
            (list[index].getWords()[0]) + " " + (list[index].getWords()[1]) + "\n" + (list[index].getIdioms()[0]) + " " + (list[index].getIdioms()[1])
        binding.story.text = list[index].getStory()
    }

    override fun onPause() {
        super.onPause()
        KVUtil.getInstance(this).putInt(huren(""), index)
        GoldGeniusTextViewModel().saveTextList(this, Gson().toJson(list))
    }

    override fun onViewInflate() {
        data = (intent.getSerializableExtra(huren("")) ?: throw NullPointerException(huren(""))) as BaseJsonViewData

        binding.back.setOnClickListener { finish() }

        initData()
        Glide.with(this)
            .load(huren(""))
            .into(binding.back)
        Glide.with(this)
            .load(huren(""))
            .into(binding.img1)
        code = intent.getIntExtra(huren(""), 1)
        list = GoldGeniusTextViewModel().getTextList(this)
        if (code == 1) {
            // start at the first item not yet learned
            index = -1
            val n = list.size
            var i = 0
            if (n > 0) {
                do {
                    if (!list[i].isLearned()) {
                        index = i
                        break
                    }
                } while (++i < n)
            }
            if (index == -1) {
                index = 0
            }
        } else {
            index = intent.getIntExtra(huren(""), 0)
        }
        paintView()
        GlideUtils.setBackgroundImg(data.bgImgUrl, binding.root)
        binding.finish.setOnClickListener {
            finish()
        }
        binding.next.setOnClickListener {
            index++

            val isFinished = KVUtil.getInstance(this).getBoolean(huren(""), false)
            // true when every item has been learned
            var allLearned = true
            for (n in list) {
                if (!n.isLearned()) {
                    allLearned = false
                    break
                }
            }

            if (allLearned) {
                if (!isFinished) {
                    KVUtil.getInstance(this).putBoolean(huren(""), true)
                    val dialog = GoldGeniusDialog(this, 1, data = data, object : GoldGeniusDialog.dialogClick {
                        override fun finish() {
                            this@GoldGeniusTextActivity.finish()
                        }
                        override fun next() {}
                    })
                    dialog.show()
                } else {
                    if (index >= list.size) { index = 0 }
                    paintView()
                }
            } else if (index == list.size) {
                val n = list.size
                var i = 0
                if (n > 0) {
                    do {
                        if (!list[i].isLearned()) {
                            index = i
                            break
                        }
                    } while (++i < n)
                }
                paintView()
            } else {
                paintView()
            }
        }
    }
}
