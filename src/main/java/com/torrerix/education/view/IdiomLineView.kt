package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.view.RoundTextView
import com.torrerix.education.R
import com.torrerix.education.adapter.IdiomLineAdapter
import com.torrerix.education.data.IdiomLineHttpData
import com.torrerix.education.data.IdiomLineViewData
import com.torrerix.education.databinding.EducationViewIdiomLineBinding
import com.torrerix.education.dialog.IdiomTrainsDialog
import com.torrerix.education.utils.ClicksUtils
import com.torrerix.education.viewmodel.IdiomLineViewmodel
import com.torrerix.education.viewmodel.JsonEducationViewModel

import unnamed.StringDecoder

class IdiomLineView(context:Context, attributeSet: AttributeSet?):JsonBaseView(context, attributeSet) {
    val binding = EducationViewIdiomLineBinding.inflate(LayoutInflater.from(context))
    val adapterLeft = IdiomLineAdapter()
    val adapterRight =  IdiomLineAdapter()
    var data = IdiomLineViewData()
    val viewmodel = IdiomLineViewmodel()
    private var runnable:Runnable?  = null
    init {
        addView(binding.root)

    }

    constructor(context: Context):this(context,null)



    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        if(dataJson.isNotBlank())
            data = Gson().fromJson(dataJson, IdiomLineViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    internal fun getPosition(view: View?,isFirst: Boolean) {
        val textView = view?.findViewById<RoundTextView>(R.id.bg)
        if(textView!= null){
            val location = IntArray(2)
            val rootLocation = IntArray(2)
            textView.getLocationOnScreen(location)
            binding.root.getLocationOnScreen(rootLocation)
            val x = location[0] - rootLocation[0] + textView.width / 2f
            val y = location[1] - rootLocation[1] + textView.height / 2f
            if(isFirst){
                viewmodel.startPosition = Pair(x+textView.width/2,y)
            }else{
                viewmodel.endPosition = Pair(x-textView.width/2,y)
            }

        }
    }

    private fun initData() {
        val viewModel = JsonEducationViewModel()
        viewModel.apply {
            idiomLineLiveData.observe(this@IdiomLineView){
                viewmodel.apply {
                    idiomTotalList = it.map { it.idiom }.toMutableList()
                    idiomList = idiomTotalList
                    initLineData()
                }
            }
        }

        viewModel.requestSplitData(
            data.code?:StringDecoder.huren(""),
            1,
            100, IdiomLineHttpData::class.java,viewModel.idiomLineLiveData
        )
    }

    private fun initLineData() {
        adapterLeft.selectPosition.clear()
        adapterRight.selectPosition.clear()
        for(idiom in viewmodel.idiomList.take(5)){
            viewmodel.idiomLeftList.add(idiom.take(2))
            viewmodel.idiomRightList.add(idiom.drop(2))
        }
        viewmodel.idiomLeftList.shuffle()
        viewmodel.idiomRightList.shuffle()
        adapterLeft.setList(viewmodel.idiomLeftList.take(5))
        adapterRight.setList(viewmodel.idiomRightList.take(5))
    }
    private fun initNextData(judgeIsFinishDismiss:()->Unit) {
        viewmodel.idiomList  = viewmodel.idiomList.drop(5).toMutableList()
        if(viewmodel.idiomList.isNotEmpty()){
            viewmodel.reInit()
            initLineData()
            judgeIsFinishDismiss()
        }else{
            Log.d(StringDecoder.huren(""),StringDecoder.huren(""))
            viewmodel.reInit()
            viewmodel.idiomList = viewmodel.idiomTotalList
            initLineData()
            judgeIsFinishDismiss()
        }
    }


    private fun initView() {
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            adapter = adapterLeft
        }
        binding.recycler2.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            adapter = adapterRight
        }
        adapterLeft.setOnItemClickListener { adapter, view, position ->
            ClicksUtils.setOnClick({
                if(viewmodel.isClickable){
                    viewmodel.selectPair = viewmodel.selectPair.copy(first = position)
                    val holder = binding.recycler.findViewHolderForAdapterPosition(position)
                    val view: View? = holder?.itemView
                    getPosition(view,true)
                    viewmodel.startText = viewmodel.idiomLeftList[position]
                    if(viewmodel.selectPair.second!=-1){
                        setLineView()
                    }
                }
            }, {})

        }
        adapterRight.setOnItemClickListener { adapter, view, position ->
            ClicksUtils.setOnClick({
                if(viewmodel.isClickable){
                    viewmodel.selectPair = viewmodel.selectPair.copy(second = position)
                    val holder = binding.recycler2.findViewHolderForAdapterPosition(position)
                    val view: View? = holder?.itemView
                    getPosition(view,false)
                    viewmodel.endText = viewmodel.idiomRightList[position]
                    if(viewmodel.selectPair.first!=-1){
                        setLineView()
                    }
                }

            }, {})
        }
    }

    private fun judgeCorrect():Int {
        val text = viewmodel.startText + viewmodel.endText
        val correctList = viewmodel.idiomList
        val filterList = correctList.take(5)
        Log.d(StringDecoder.huren(""),StringDecoder.huren("") + text)
        Log.d(StringDecoder.huren(""),StringDecoder.huren("") + filterList)
        filterList.forEach {
            val itString = it.trimEnd().trimStart().toString()
            if(itString == text){
                return 1
            }
        }
        return 2

    }
    private fun judgeIsFinish(){
        if(viewmodel.selectList.size<viewmodel.idiomLeftList.size){
            return
        }
        IdiomTrainsDialog(this@IdiomLineView.context,StringDecoder.huren(""),{
            requireActivity().finish()
            initNextData {}
        }, {
            initNextData(it)
        },data.themeColor ?:StringDecoder.huren("")).show()
    }

    internal fun setLineView() {
        viewmodel.isClickable = false
        if(judgeCorrect()==1){
            binding.line.setColor(StringDecoder.huren(""))
        }else{
            binding.line.setColor(StringDecoder.huren(""))
        }
        binding.line.setLine(viewmodel.startPosition,viewmodel.endPosition)
        adapterRight.setSelectPosition(viewmodel.selectPair.second,judgeCorrect())
        adapterLeft.setSelectPosition(viewmodel.selectPair.first,judgeCorrect())
        runnable = Runnable {
            binding.line.setLine(Pair(0f,0f),Pair(0f,0f))
            val state = if(judgeCorrect()==1){
                viewmodel.selectList.add(viewmodel.selectPair)
                viewmodel.totalSelectList.add(viewmodel.selectPair)
                3
            }else{
                0
            }
            adapterLeft.setSelectPosition(viewmodel.selectPair.first,state)
            adapterRight.setSelectPosition(viewmodel.selectPair.second,state)
            viewmodel.selectPair = viewmodel.selectPair.copy(-1,-1)
            judgeIsFinish()
            viewmodel.isClickable = true
        }
        handler.postDelayed(runnable!!,500)
    }


    override fun onCreate() {
        initView()
        viewmodel.getViewmodelState(context)
        if(viewmodel.idiomList.isEmpty()){
            initData()
        }else{
            adapterLeft.setList(viewmodel.idiomLeftList.take(5))
            adapterRight.setList(viewmodel.idiomRightList.take(5))
            Log.d(StringDecoder.huren(""), viewmodel.selectList.toString())
            for (item in viewmodel.selectList){
                adapterLeft.setSelectPosition(item.first,3)
                adapterRight.setSelectPosition(item.second,3)
            }

        }

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        runnable?.let { handler.removeCallbacks(it) }
        viewmodel.saveViewmodelState(context)
    }


}
