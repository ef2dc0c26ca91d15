package com.torrerix.component.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.WalkEasilyDrinkActivity
import com.torrerix.component.adapter.WalkEasilyDrinkAdapter
import com.torrerix.component.data.WalkEasilyDrinkViewData
import com.torrerix.component.databinding.ComponentWalkEasilyDrinkViewBinding
import com.torrerix.component.dialog.WalkEasilyDrinkChangePlanDialog
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class WalkEasilyDrinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    val binding = ComponentWalkEasilyDrinkViewBinding.inflate(LayoutInflater.from(context))

    private var data: WalkEasilyDrinkViewData? = null

    //杯子状态
    var flag = 0

    //队列情况
    var cups = 6
    var ML = 200

    lateinit var adapter: WalkEasilyDrinkAdapter

    //已喝多少
    var haveML = 0

    private val viewmodel: WalkEasilyDrinkViewModel = WalkEasilyDrinkViewModel()

    var list: MutableList<Int> = mutableListOf()

    private fun initClick() {


        binding.drinkChangePlan.setOnClickListener {
            WalkEasilyDrinkChangePlanDialog(context, cups, ML) { mcups, mML ->
                cups = mcups
                ML = mML
                haveML = 0
                binding.drinkHave.text =
                    StringDecoder.huren("") + haveML + "/" + (cups * ML) + StringDecoder.huren(
                        ""
                    )
                list.clear()
                flag = 0
                repeat(cups) {
                    list.add(flag)
                }
                adapter.dataList = list
                adapter.flag = flag
            }.show()
        }

        binding.drinkHistory.setOnClickListener {
            val intent = Intent(context, WalkEasilyDrinkActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), data)
            context.startActivity(intent)
        }
    }

    private fun initData() {
        val color = Color.parseColor(data?.themeColor)
        binding.drinkHistory.setTextColor(color)
        binding.drinkChangePlan.setBackgroundColor(color)
    }

    private fun initView() {
        val layoutManager =
            LinearLayoutManager(context)

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        adapter = WalkEasilyDrinkAdapter(
            context, flag,
            list
        ) { array, f ->
            haveML += ML
            list = array
            flag = f
            binding.drinkHave.text =
                StringDecoder.huren("") + haveML + "/" + (cups * ML) + StringDecoder.huren(
                    ""
                )
            adapter.dataList = list
            adapter.flag = flag
        }
        binding.drinkRecycler.layoutManager = layoutManager
        binding.drinkRecycler.adapter = adapter


        initClick()

    }


    override fun onCreate() {
        flag = KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 0)
        addView(binding.root)
        initView()
        initData()

    }

    override fun onDestroy() {}

    override fun onPause() {

        KVUtil.getInstance(context)
            .putInt(StringDecoder.huren(""), haveML)
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), ML)
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), cups)
        val json = Gson().toJson(list)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), flag)
        val s = DateUtils.getDateNow()
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), s)

        viewmodel.saveHaveDrinkData(
            haveML, context,
            CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        )
    }

    override fun onResume() {
        haveML = KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 0)
        ML = KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 200)
        cups = KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 6)
        val history = KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")
            ?: ""
        if (!history.isNullOrBlank()) {
            list = Gson().fromJson(history, object : TypeToken<List<Int>>() {}.type)
        } else {
            repeat(cups) {
                list.add(0)
            }
        }
        val s = DateUtils.getDateNow()
        if (s != KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")) {
            list.clear()
            haveML = 0
            flag = 0
            ML = 200
            cups = 6
            repeat(6) {
                list.add(0)
            }

        }
        binding.drinkHave.text =
            StringDecoder.huren("") + haveML + "/" + (cups * ML) + StringDecoder.huren(
                ""
            )
        adapter.dataList = list
    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, WalkEasilyDrinkViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {}

    override fun setViewJson(viewJson: String) {}

}
