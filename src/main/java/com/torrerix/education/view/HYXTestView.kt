package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.databinding.EducationViewHyxTestBinding

class HYXTestView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(
    context,attrs) {
    private val binding= EducationViewHyxTestBinding.inflate(LayoutInflater.from(context))
    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        addView(binding.root)
    }

    override fun onResume() {

    }

    override fun onPause() {
    }

    override fun onDestroy() {

    }
}
