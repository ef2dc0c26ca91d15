package com.torrerix.education.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.adapter.StepMusicIconAdapter
import com.torrerix.education.data.StepMusicIconList
import com.torrerix.education.data.StepMusicStudyViewData
import com.torrerix.education.databinding.EducationActivityStepMusicIconBinding

import unnamed.StringDecoder

class StepMusicIconActivity : BaseActivity<EducationActivityStepMusicIconBinding>() {
    private val imgList = mutableListOf<String>(
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren(""),
        StringDecoder.huren("")
    )
    private val adapter = StepMusicIconAdapter()

    override fun createViewBinding(): EducationActivityStepMusicIconBinding {
        return EducationActivityStepMusicIconBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)
        val id = intent.getIntExtra(StringDecoder.huren(""), -1)

        if (id == 9) {
            val homeData: StepMusicStudyViewData = (intent.getSerializableExtra(StringDecoder.huren("")) ?: throw NullPointerException(StringDecoder.huren(""))) as StepMusicStudyViewData
            binding.title.setText(StringDecoder.huren(""))
            binding.container.visibility = View.VISIBLE
            binding.recycler.visibility = View.VISIBLE
            binding.img.visibility = View.INVISIBLE
            adapter.setList(imgList)
            adapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(this, StepMusicIconActivity::class.java)
                intent.putExtra(StringDecoder.huren(""), position)
                startActivity(intent)
            }
            binding.recycler.layoutManager = GridLayoutManager(this, 3)
            binding.recycler.adapter = adapter
            GlideUtils.setBackgroundImg(homeData.actBackImgUrl, binding.root)
        } else {
            binding.container.visibility = View.INVISIBLE
            binding.recycler.visibility = View.INVISIBLE
            binding.img.visibility = View.VISIBLE
            //Json 数据
            val iconList: StepMusicIconList = LoadUtils.loadJSONFromAsset(this, StringDecoder.huren(""), StepMusicIconList::class.java)
            val icon = iconList[id]
            Glide.with(this).load(icon.image).into(binding.img)
            binding.title.text = icon.title
        }
        binding.back.setOnClickListener {
            finish()
        }
    }
}
