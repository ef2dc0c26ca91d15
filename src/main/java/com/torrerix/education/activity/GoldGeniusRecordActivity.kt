package com.torrerix.education.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.adapter.GoldGeniusTextAdapter
import com.torrerix.education.data.GoldGeniusTextData
import com.torrerix.education.databinding.EducationActivityGoldGeniusRecordBinding
import com.torrerix.education.viewmodel.GoldGeniusTextViewModel
import com.page.travel.util.GlideUtils
import unnamed.StringDecoder.huren

class GoldGeniusRecordActivity : BaseActivity<EducationActivityGoldGeniusRecordBinding>() {

    private var list = mutableListOf<GoldGeniusTextData>()
    private val adapter = GoldGeniusTextAdapter()

    override fun createViewBinding(): EducationActivityGoldGeniusRecordBinding {
        return EducationActivityGoldGeniusRecordBinding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
        GoldGeniusTextViewModel().saveTextList(this, Gson().toJson(list))
    }

    override fun onResume() {
        super.onResume()
        list = GoldGeniusTextViewModel().getTextList(this)
        adapter.setList(list)
    }

    override fun onViewInflate() {
        val data = (intent.getSerializableExtra(huren("")) ?: throw NullPointerException(huren(""))) as BaseJsonViewData

        binding.back.setOnClickListener {
            finish()
        }

        Glide.with(this)
            .load(huren(""))
            .into(binding.back)
        binding.recycler.layoutManager = GridLayoutManager(this, 4)
        adapter.setOnItemClickListener { _, _, position ->
            list[position].setLearned(true)
            val intent = Intent(this, GoldGeniusTextActivity::class.java)
            intent.putExtra(huren(""), 2)
            intent.putExtra(huren(""), data)
            intent.putExtra(huren(""), position)
            startActivity(intent)
        }
        binding.recycler.adapter = adapter
        GlideUtils.setBackgroundImg(data.bgImgUrl, binding.root)
    }
}
