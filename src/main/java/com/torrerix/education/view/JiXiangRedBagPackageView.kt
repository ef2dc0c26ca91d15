package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.JiXiangRedBagPackageActivity1
import com.torrerix.education.activity.JiXiangRedBagPackageActivity2
import com.torrerix.education.adapter.JiXiangRedBagPackageAdapter1
import com.torrerix.education.adapter.JiXiangRedBagPackageAdapter2
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.data.JiXiangRedBagPackageViewData
import com.torrerix.education.databinding.EducationViewJixiangRedbagPackageBinding
import com.torrerix.education.viewmodel.JsonEducationViewModel
import unnamed.StringDecoder

class JiXiangRedBagPackageView(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    private val binding =
        EducationViewJixiangRedbagPackageBinding.inflate(LayoutInflater.from(context))

    private lateinit var viewData: JiXiangRedBagPackageViewData
    private lateinit var adapter1: JiXiangRedBagPackageAdapter1
    private lateinit var adapter2: JiXiangRedBagPackageAdapter2

    private var redBagList: List<JiXiangRedBagPackageData> = mutableListOf()
    private val set = mutableSetOf<Pair<Int, Int>>()
    private var themeColor = 0
    private var buttonFlag=0

    private fun bindView(){

        adapter1.setList(redBagList)
        adapter1.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)!! as JiXiangRedBagPackageData
            Intent(context,JiXiangRedBagPackageActivity1::class.java).apply {
                putExtra(StringDecoder.huren(""),viewData)
                putExtra(StringDecoder.huren(""),data)
                context.startActivity(this)
            }
        }

        binding.hot.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.hot.setTextColor(Color.parseColor(StringDecoder.huren("")))

        val list = set.toMutableList()
        val set1 = list.subList(0,9)
        val set2 = list.subList(9,18)
        val set3 = list.subList(18,27)

        val hotlist = mutableListOf<String>()
        val selectionlist = mutableListOf<String>()
        val popularlist = mutableListOf<String>()

        set1.forEach {
            hotlist.add(redBagList[it.first].imgList[it.second])
        }
        set2.forEach {
            selectionlist.add(redBagList[it.first].imgList[it.second])
        }
        set3.forEach {
            popularlist.add(redBagList[it.first].imgList[it.second])
        }

        adapter2.setList(hotlist)
        adapter2.setOnItemClickListener { _, _, position ->
            Intent(context,JiXiangRedBagPackageActivity2::class.java).apply {
                // each tab shows nine entries of the shuffled list
                val id = list[position+buttonFlag*9]
                putExtra(StringDecoder.huren(""),viewData)
                putExtra(StringDecoder.huren(""),redBagList[id.first])
                putExtra(StringDecoder.huren(""),id.second)
                context.startActivity(this)
            }

        }

        binding.hot.setOnClickListener {
            adapter2.setList(hotlist)
            buttonFlag=0
            paintButton()
            binding.hot.setBackgroundColor(Color.parseColor(viewData.themeColor))
            binding.hot.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }

        binding.Selection.setOnClickListener {
            adapter2.setList(selectionlist)
            buttonFlag=1
            paintButton()
            binding.Selection.setBackgroundColor(Color.parseColor(viewData.themeColor))
            binding.Selection.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }

        binding.popular.setOnClickListener {
            adapter2.setList(popularlist)
            buttonFlag=2
            paintButton()
            binding.popular.setBackgroundColor(Color.parseColor(viewData.themeColor))
            binding.popular.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }

    }

    private fun initHttp(){
        JsonEducationViewModel().apply {
            jixiangRedBagPackageLiveData.observe(this@JiXiangRedBagPackageView){
                if(it!=null && it.isNotEmpty()){
                    redBagList=it
                    initSet()
                    bindView()
                }else {
                    Toast.makeText(context,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                }
            }
            requestSplitData(StringDecoder.huren(""),1,8,JiXiangRedBagPackageData::class.java,jixiangRedBagPackageLiveData)
        }
    }

    private fun initSet(){
        while (set.size!=27){
            val num1 = (0..7).random()
            val num2 = (0..5).random()
            set.add(Pair(num1,num2))
        }
    }

    private fun initView(){

        themeColor =  Color.parseColor(viewData.themeColor)

        adapter1 = JiXiangRedBagPackageAdapter1()
        adapter2 = JiXiangRedBagPackageAdapter2()

        binding.recycler1.layoutManager= GridLayoutManager(context,4)
        binding.recycler2.layoutManager= GridLayoutManager(context,3)
        binding.recycler1.adapter = adapter1
        binding.recycler2.adapter = adapter2
    }


    private fun paintButton(){
        binding.hot.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        binding.hot.setTextColor(Color.parseColor(StringDecoder.huren("")))
        binding.Selection.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        binding.Selection.setTextColor(Color.parseColor(StringDecoder.huren("")))
        binding.popular.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        binding.popular.setTextColor(Color.parseColor(StringDecoder.huren("")))
    }

    override fun onCreate() {
        addView(binding.root)

        initView()
        initHttp()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, JiXiangRedBagPackageViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setViewJson(viewJson: String) {

    }
}
