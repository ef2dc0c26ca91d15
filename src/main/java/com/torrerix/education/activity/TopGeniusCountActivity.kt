package com.torrerix.education.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.TopGeniusGameViewData
import com.torrerix.education.databinding.EducationActivityCountTopGeniusBinding
import com.torrerix.education.dialog.TopGeniusGameDialog
import unnamed.StringDecoder

class TopGeniusCountActivity : BaseActivity<EducationActivityCountTopGeniusBinding>() {
    private var questionList: MutableList<Question> = mutableListOf()
    private var index = 0
    private val timer = object : CountDownTimer(31000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            time = millisUntilFinished / 1000
            binding.topGeniusTimer.text = StringDecoder.huren("") + time + "S"
        }

        override fun onFinish() {
            TopGeniusGameDialog(this@TopGeniusCountActivity, 2, time, {
                showAnother()
            }, {
                restart()
            }).show()
        }

    }
    var time = 0L

    override fun createViewBinding(): EducationActivityCountTopGeniusBinding {
        return EducationActivityCountTopGeniusBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        initView()
        initData()

    }

    /**
     *  index为目前页面的索引，0为第一页，1-4为第一到第四题的答题页，5为第五题的答案页面
     *  点击按钮：index为0时直接跳转下一页，不检查输入；其余情况输入为空则return
     *  1-4调用checkAns检查当前结果，5检查第五题的结果并弹出结果dialog
     */
    private fun initClick() {
        binding.topGeniusBtm.setOnClickListener {
            val ans = binding.topGeniusEdit.text.toString()
            when (index) {
                0 -> {
                    index++
                    paintView()
                    return@setOnClickListener
                }
                5 -> {
                    if (ans.isBlank()) return@setOnClickListener
                    //检查结果
                    val correct = ans.toInt() == questionList[4].ans
                    if (correct) {
                        TopGeniusGameDialog(this, 1, time, {
                            showAnother()
                        }, {
                            restart()
                        }).show()
                        timer.cancel() // 停止倒计时
                    } else {
                        TopGeniusGameDialog(this, 2, time, {
                            showAnother()
                        }, {
                            restart()
                        }).show()
                        timer.cancel()// 停止倒计时
                    }
                    return@setOnClickListener
                }
                else -> {
                    if (ans.isBlank()) return@setOnClickListener
                    //检查结果
                    checkAns()
                }
            }
        }
        binding.topGeniusExe.setOnClickListener {
            finish()
        }
    }
    /*
        检查结果：正确则进入下一题，不正确则弹出结果dialog并停止倒计时
         */
    private fun checkAns() {
        val ans = binding.topGeniusEdit.text.toString().toInt()
        if (ans == questionList[index - 1].ans) {
            //正确
            index++
            paintView()
        } else {
            TopGeniusGameDialog(this, 2, time, {
                showAnother()
            }, {
                restart()
            }).show()
            timer.cancel()
        }
    }

    private fun initData() {
        val data = (intent.getSerializableExtra(
            StringDecoder.huren("")
        ) ?: throw NullPointerException(
            StringDecoder.huren("")
        )) as TopGeniusGameViewData
        Glide.with(this)
            .load(StringDecoder.huren(""))
            .into(binding.topGeniusExe)
        //加载图标：
        Glide.with(this)
            .load(data.docImgUrl)
            .into(binding.topGeniusDoc)
        //加载计数板：
        Glide.with(this)
            .load(data.countContainerImgUrl)
            .into(binding.topGeniusContainer)
        //加载背景图：
        GlideUtils.setBackgroundImg(
            data.bgImgUrl,
            binding.root
        )
        // 以下是风格相关
        // 颜色
        val themeColor = Color.parseColor(data.themeColor)
        val countItemColor = Color.parseColor(data.countItemColor)
        binding.topGeniusTimer.setTextColor(themeColor) //时间
        binding.topGeniusNumber1.setTextColor(themeColor)  //数字1
        binding.topGeniusNumber2.setTextColor(themeColor)  //数字2
        binding.topGeniusEdit.setTextColor(themeColor)  //答案输入
        binding.fuckfuck.setTextColor(themeColor)

        binding.topGeniusNumber1.setBackgroundColor(countItemColor) // 数字1背景
        binding.topGeniusNumber2.setBackgroundColor(countItemColor)  // 数字2背景
        binding.topGeniusNumber3.setBackgroundColor(countItemColor)  // 数字3背景
        binding.topGeniusEdit.setBackgroundColor(countItemColor)  // 输入框背景

    }

    private fun initList() {
        for (i in 0..4) {
            val num1 = (10..99).random()
            val num2 = (10..99).random()
            val ans = num1 + num2
            questionList.add(Question(num1, num2, ans))
        }
    }

    private fun initView() {
        initList()
        initClick()
        paintView()
        timer.start()
    }

    data class Question(val num1: Int, val num2: Int, val ans: Int) {
        override fun toString(): String {
            return StringDecoder.huren("") + num1 + StringDecoder.huren("") + num2 + StringDecoder.huren("") + ans + ")"
        }
    }

    /*
    0为第一页，显示提示与第一题
    1-4显示当前题目与答案输入
    5只显示答案输入，不再显示题目
     */
    private fun paintView() {
        when (index) {
            0 -> {
                binding.topGeniusBtm.text = StringDecoder.huren("")
                binding.topGeniusTip.visibility = View.VISIBLE
                binding.topGeniusQuestion.visibility = View.VISIBLE
                binding.topGeniusAns.visibility = View.INVISIBLE
            }
            5 -> {
                binding.topGeniusBtm.text = StringDecoder.huren("")
                binding.topGeniusTip.visibility = View.INVISIBLE
                binding.topGeniusQuestion.visibility = View.INVISIBLE
                binding.topGeniusAns.visibility = View.VISIBLE
                binding.topGeniusEdit.setText("")
                return
            }
            else -> {
                binding.topGeniusBtm.text = StringDecoder.huren("")
                binding.topGeniusTip.visibility = View.INVISIBLE
                binding.topGeniusQuestion.visibility = View.VISIBLE
                binding.topGeniusAns.visibility = View.VISIBLE
                binding.topGeniusEdit.setText("")
            }
        }
        binding.topGeniusNumber1.text = questionList[index].num1.toString()
        binding.topGeniusNumber2.text = questionList[index].num2.toString()
    }

    fun restart() {
        index = 0
        questionList.clear()
        initList()
        time = 0
        paintView()
        timer.cancel()
        timer.start()
    }

    private fun showAnother() {
        // 结束自身
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
