package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.PuzzleListData
import com.torrerix.component.data.PuzzleViewData
import unnamed.StringDecoder

class PuzzleView : JsonBaseView {
    private var puzzleList: List<PuzzleListData> = arrayListOf()
    private var data: PuzzleViewData = PuzzleViewData()

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet){
        id = View.generateViewId()
    }


    override fun onCreate() {
        try {
            val fragment = ReflectUtils.reflect(StringDecoder.huren(""))
                .newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString(StringDecoder.huren(""),Gson().toJson(data))
            bundle.putString(StringDecoder.huren(""),Gson().toJson(puzzleList))
            fragment.arguments = bundle

            requireFragment().childFragmentManager.beginTransaction()
                .add(id,fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        if (!dataJson.isBlank()) {
            data = Gson().fromJson(dataJson, PuzzleViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
        if (!dataListJson.isBlank()) {
            puzzleList = Gson().fromJson(dataListJson,object : TypeToken<List<PuzzleListData>>(){}.type)
        }

    }

    override fun setViewJson(viewJson: String) {
    }
}
