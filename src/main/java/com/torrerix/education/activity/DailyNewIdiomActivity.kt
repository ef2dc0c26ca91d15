package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.text.format.DateUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.ToastUtils
import com.torrerix.education.data.DailyIdiomData
import com.torrerix.education.data.DailyNewIdiomViewData
import com.torrerix.education.databinding.EducationActivityDailyNewIdiomBinding
import com.torrerix.education.viewmodel.DailyNewIdiomViewModel
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.page.travel.util.GlideUtils
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder
import kotlin.math.min

class DailyNewIdiomActivity: BaseActivity<EducationActivityDailyNewIdiomBinding>() {

    private var index = 0
    var idiomList: List<DailyIdiomData> = ArrayList()
    private var listSize: Int = 0
    private var newIndex = 0
    private lateinit var viewData: DailyNewIdiomViewData
    private var finalIdiomList: MutableList<DailyIdiomData> = ArrayList()
    private val viewModel = DailyNewIdiomViewModel()
    private var unControlList: MutableList<DailyIdiomData> = ArrayList()
    private var controlList: MutableList<DailyIdiomData> = ArrayList()
    private var group: Int = 0

    private fun initData() {

        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as DailyNewIdiomViewData

        Glide.with(this).load(StringDecoder.huren("")).into(binding.img1)
        Glide.with(this).load(StringDecoder.huren("")).into(binding.img2)
        Glide.with(this).load(StringDecoder.huren("")).into(binding.img3)
        Glide.with(this).load(StringDecoder.huren("")).into(binding.img4)

        Glide.with(this).load(viewData.iconImgUrl).into(binding.icon)
        Glide.with(this).load(viewData.lineImgUrl).into(binding.line)

        val color = Color.parseColor(viewData.themeColor)
        binding.py.setTextColor(color)
        binding.js.setTextColor(color)
        binding.dh.setTextColor(color)
        binding.wj.setTextColor(color)
        binding.uncontrol.setTextColor(color)
        binding.half.setBackgroundColor(color)
        binding.control.setBackgroundColor(color)

        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
    }

    private fun initHttp() {

        val model = JsonEducationViewModel()

        model.skillLearningDailyIdiomLiveData.observe(this) {
            lifecycleScope.launch() {
                if (it != null && it.isNotEmpty()) {
                    idiomList = it
                    withContext(Dispatchers.Main) {
                        bindView()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtils.showToast(
                            this@DailyNewIdiomActivity,
                            StringDecoder.huren(""),
                            1000
                        )
                        finish()
                    }
                }
            }
        }


        lifecycleScope.launch {
            JsonEducationViewModel().requestSplitData(
                StringDecoder.huren(""),
                1, 50,
                DailyIdiomData::class.java,
                model.skillLearningDailyIdiomLiveData
            )
        }
    }

    fun bindView() {
        val day = intent.getIntExtra(StringDecoder.huren(""), -1)
        // 新的一天或指定刷新时切换到下一组（每组5个），到末尾后从头开始
        if (!DateUtils.isToday(KVUtil.getInstance(this).getLong(StringDecoder.huren(""), System.currentTimeMillis())) || day == 1) {
            group++
            if (group >= idiomList.size / 5) {
                group = 0
                unControlList.clear()
                controlList.clear()
            }
        }

        index = 0

        finalIdiomList.addAll(idiomList.subList(group * 5, min((group + 1) * 5, idiomList.size)).filter {
            !controlList.contains(it)
        })

        newIndex = finalIdiomList.size

        val newIdiomSet  = mutableSetOf<String>() // 用于存储finalIdiomList中的成语

        // 先将 finalIdiomList 的成语存入集合
        for (idiom in finalIdiomList) {
            newIdiomSet.add(idiom.idiom)
        }

        // 然后遍历 unControlList，只有当它的成语不在集合中时才添加
        for (idiom in unControlList) {
            if (!newIdiomSet.contains(idiom.idiom)) {
                finalIdiomList.add(idiom)
                newIdiomSet.add(idiom.idiom) // 避免添加重复的成语
            }
        }

        if(finalIdiomList.size == 0) {
            finish()
            val i = Intent(this, DailyNewIdiomEndActivity::class.java)
            i.putExtra(StringDecoder.huren(""), viewData)
            startActivity(i)
            return
        }

        listSize = finalIdiomList.size

        paintView()
    }

    private var progress = 1
    override fun onViewInflate() {

        controlList = viewModel.getControlList(this)
        unControlList = viewModel.getUnControlList(this)

        initData()

        initHttp()

        group = KVUtil.getInstance(this).getInt(StringDecoder.huren("") ,0)

        binding.back.setOnClickListener {
            finish()
        }

        binding.uncontrol.setOnClickListener {
            if (finalIdiomList.isEmpty()) return@setOnClickListener
            if (!unControlList.contains(finalIdiomList[index])) {
                unControlList.add(finalIdiomList[index])
            }
            if (finalIdiomList.size == 1) {
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            }
            index++
            if (index >= finalIdiomList.size) {
                index = 0
            }
            paintView()
        }

        binding.control.setOnClickListener {
            if (finalIdiomList.isEmpty()) return@setOnClickListener
            if (unControlList.contains(finalIdiomList[index])) {
                unControlList.remove(finalIdiomList[index])
            }
            if (!controlList.contains(finalIdiomList[index])) {
                controlList.add(0,finalIdiomList[index])
            }
            finalIdiomList.removeAt(index)
            progress++
            index = 0
            if (finalIdiomList.isEmpty()) {
                finish()
                val i = Intent(this, DailyNewIdiomEndActivity::class.java)
                i.putExtra(StringDecoder.huren(""), viewData)
                startActivity(i)
                return@setOnClickListener
            }
            paintView()
        }

        binding.icon.setOnClickListener {
            val i = Intent(this, ControlIdiomActivity::class.java)
            i.putExtra(StringDecoder.huren(""), viewData)
            startActivity(i)
        }
    }

    private fun paintView() {
        binding.half.text = "$progress/${listSize}"
        binding.text1.text = finalIdiomList[index].idiom[0].toString()
        binding.text2.text = finalIdiomList[index].idiom[1].toString()
        binding.text3.text = finalIdiomList[index].idiom[2].toString()
        binding.text4.text = finalIdiomList[index].idiom[3].toString()
        binding.pyText.text = finalIdiomList[index].spell
        binding.jsText.text = finalIdiomList[index].explain
        binding.dhText.text = finalIdiomList[index].situation
        binding.wjText.text = finalIdiomList[index].mistakes
    }

    override fun onPause() {
        super.onPause()
        KVUtil.getInstance(this).putLong(StringDecoder.huren(""), System.currentTimeMillis())
        KVUtil.getInstance(this).putInt(StringDecoder.huren(""), group)
        viewModel.saveUnControlList(this, unControlList)
        viewModel.saveControlList(this, controlList)
    }

    override fun createViewBinding() =
        EducationActivityDailyNewIdiomBinding.inflate(layoutInflater)
}
