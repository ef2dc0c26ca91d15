package com.torrerix.education.activity

import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.adapter.StepMusicSheetImgAdapter
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.databinding.EducationActivityStepMusicSheetImgBinding
import com.torrerix.education.viewmodel.StepMusicSheetViewModel
import unnamed.StringDecoder

class StepMusicSheetImgActivity : BaseActivity<EducationActivityStepMusicSheetImgBinding>() {
    private var flag=true
    override fun createViewBinding(): EducationActivityStepMusicSheetImgBinding {
        return EducationActivityStepMusicSheetImgBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)
        val data = intent.getSerializableExtra(StringDecoder.huren("")) as StepMusicSheetData
        val viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        var mode=intent.getIntExtra(StringDecoder.huren(""),-1)
        GlideUtils.setBackgroundImg(viewData.bgImgUrl,binding.root)
        if (mode==2){
            binding.like.visibility=View.INVISIBLE
        }
        binding.back.setOnClickListener { finish() }
        binding.title.text=data.name
        binding.like.setOnClickListener {
            val viewModel=StepMusicSheetViewModel()
            val like=viewModel.getLikeList(this)
            if (like.contains(data) || !flag){
                Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
            }else{
                flag=false
                viewModel.saveLikeList(this,data)
                Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()

            }

        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        val adapter = StepMusicSheetImgAdapter()
        adapter.setList(data.srcList)
        binding.recycler.adapter = adapter
        binding.like.setBackgroundColor(Color.parseColor(viewData.themeColor))
        GlideUtils.setBackgroundImg(viewData.bgImgUrl,binding.root)

    }
}
