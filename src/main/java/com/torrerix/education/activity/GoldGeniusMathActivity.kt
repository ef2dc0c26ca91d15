package com.torrerix.education.activity

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.adapter.GoldGeniusMathAdapter
import com.torrerix.education.databinding.EducationActivityGoldGeniusMathBinding
import com.torrerix.education.dialog.GoldGeniusDialog
import com.relax.game.utils.util.KVUtil
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class GoldGeniusMathActivity() :
    BaseActivity<EducationActivityGoldGeniusMathBinding>() {

    data class Item(
        var number: Int,
        var state: Int,// 1：未选中，0：已选中，2：提示
        var clickable:Boolean = true
    )

    lateinit var adapter: GoldGeniusMathAdapter
    var index = 0
    var isMatching = false
    val list: MutableList<Item> = ArrayList()
    private var flag = 1
    var firstClick = -1
    var secondClick = -1
    private var signature = 1

    private fun initList(num1:Int,num2:Int){
        list.clear()
        for(i in 0 until 3){
            list.add(Item(num2, 1))
            list.add(Item(num1, 1))
        }
        for(i in 0 until 4){
            val ran = (1..9).random(Random)
            list.add(Item(ran, 1))
            list.add(Item(9-ran, 1))
        }
        list.shuffle()
        list.add(Item(num2, 1))
        list.add(Item(num1, 1))
        adapter.setList(list)
    }

    fun initSignature(){
        binding.title.text = "第${index}关"
        signature = (1..3).random(Random)
        when(signature){
            1->{
                //加法
                binding.signature.text = StringDecoder.huren("")
                val num1 = (1..9).random(Random)
                val num2 = (1..9).random(Random)
                initList(num1,num2)
                binding.ans.text = "${num1+num2}"
            }
            2->{
                //减法
                binding.signature.text = StringDecoder.huren("")
                val num1 = (1..9).random(Random)
                val num2 = (1..9).random(Random)
                initList(num1,num2)
                binding.ans.text = "${num1-num2}"
            }
            3->{
                //乘法
                binding.signature.text = StringDecoder.huren("")
                val num1 = (1..9).random(Random)
                val num2 = (1..9).random(Random)
                initList(num1,num2)
                binding.ans.text = "${num1*num2}"
            }
        }
    }

    fun resetState() {
        binding.number1.text = ""
        binding.number2.text = ""
        binding.ans.text = ""
        firstClick = -1
        secondClick = -1
        flag = 1
        isMatching = false
    }

    override fun onViewInflate() {
        binding.back.setOnClickListener{
            finish()
        }
        val viewData = this.intent.getSerializableExtra(StringDecoder.huren("")) ?: throw NullPointerException(
            StringDecoder.huren("")
        )
        viewData as BaseJsonViewData
        index = this.intent.getIntExtra(StringDecoder.huren(""),1)

        Glide.with(this).load(viewData.bgImgUrl).into(binding.img)
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)

        adapter = GoldGeniusMathAdapter(viewData)

        initSignature()

        binding.number1.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.number2.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.ans.setBackgroundColor(Color.parseColor(viewData.themeColor))

        binding.recycler.layoutManager = GridLayoutManager(this,4)

        adapter.setOnItemClickListener { _, _, position ->
            if(position<0 || position>=list.size){
                return@setOnItemClickListener
            }
            if(position == firstClick){
                return@setOnItemClickListener
            }
            if (isMatching){
                return@setOnItemClickListener
            }
            if(!list[position].clickable){
                return@setOnItemClickListener
            }
            // flag 为偶数时表示本次点击的是第二个数
            if(flag%2==0){
                isMatching = true
                secondClick = position

                if(firstClick<0||firstClick>=list.size||secondClick<0||secondClick>=list.size){
                    isMatching = false
                    return@setOnItemClickListener
                }

                binding.number2.text = "${list[secondClick].number}"
                list[secondClick].state = 0
                adapter.setList(list)

                val ans = when(signature){
                    1->{
                        list[firstClick].number+list[secondClick].number
                    }
                    2->{
                        list[firstClick].number-list[secondClick].number
                    }
                    3->{
                        list[firstClick].number*list[secondClick].number
                    }
                    else -> {0}
                }

                if(ans.toString() != binding.ans.text.toString()){
                    var first = firstClick
                    var second = secondClick
                    lifecycleScope.launch {
                        delay(500)
                        binding.number1.text = ""
                        binding.number2.text = ""
                        if(first>=0&&first<=list.size-1) {
                            list[first].state = 1
                            list[first].clickable = false
                        }
                        if(second>=0&&second<=list.size-1) {
                            list[second].state = 1
                            list[second].clickable = false
                        }
                        adapter.setList(list)
                        firstClick = -1
                        secondClick = -1
                        isMatching = false
                    }
                }else{
                    var star = 3
                    if(index==14){
                        star = 2
                    }
                    if(index>=KVUtil.getInstance(this).getInt(StringDecoder.huren(""),index)){
                        KVUtil.getInstance(this).putInt(StringDecoder.huren(""),index+1)
                    }
                    if(index==14){
                        KVUtil.getInstance(this).putInt(StringDecoder.huren(""),14)
                    }
                    GoldGeniusDialog(this,star,viewData,object: GoldGeniusDialog.dialogClick{
                        override fun finish() {
                            this@GoldGeniusMathActivity.finish()
                        }

                        override fun next() {
                            index += 1
                            resetState()
                            initSignature()
                        }

                    }).show()
                    isMatching = false
                }
                flag += 1
            }else{
                firstClick = position
                flag += 1
                list[position].state = 0
                binding.number1.text = "${list[firstClick].number}"
                adapter.notifyItemChanged(firstClick)
            }
        }

        binding.recycler.adapter = adapter

        binding.number1.setOnClickListener{
            if(firstClick!=-1&&!isMatching){
                binding.number1.text = ""
                if(firstClick>=0&&firstClick<=list.size-1) {
                    list[firstClick].state = 1
                }
                adapter.setList(list)
                flag -= 1
                firstClick = -1
            }
        }

        binding.tip.setOnClickListener{
            if(list.size>15){
                list[14].state = 2
                list[15].state = 2
                adapter.notifyItemRangeChanged(14, 2)
                binding.number1.text = "${list[15].number}"
                binding.number2.text = "${list[14].number}"
            }
            var star = 3
            if(index==14){
                star = 2
            }
            if(index>=KVUtil.getInstance(this).getInt(StringDecoder.huren(""),index)){
                KVUtil.getInstance(this).putInt(StringDecoder.huren(""),index+1)
            }
            if(index==14){
                KVUtil.getInstance(this).putInt(StringDecoder.huren(""),14)
            }
            GoldGeniusDialog(this,star,viewData,object: GoldGeniusDialog.dialogClick{
                override fun finish() {
                    this@GoldGeniusMathActivity.finish()
                }

                override fun next() {
                    index += 1
                    resetState()
                    initSignature()
                }

            }).show()
        }
    }

    override fun createViewBinding(): EducationActivityGoldGeniusMathBinding {
        return EducationActivityGoldGeniusMathBinding.inflate(layoutInflater)
    }
}
