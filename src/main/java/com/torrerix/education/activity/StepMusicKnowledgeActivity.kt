package com.torrerix.education.activity

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.adapter.StepMusicKnowledgeAdapter
import com.torrerix.education.data.StepMusicKnowledgeList
import com.torrerix.education.databinding.EducationActivityStepMusicKnowledgeBinding

import unnamed.StringDecoder

class StepMusicKnowledgeActivity : BaseActivity<EducationActivityStepMusicKnowledgeBinding>() {
    override fun createViewBinding(): EducationActivityStepMusicKnowledgeBinding {
        return EducationActivityStepMusicKnowledgeBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)
        //Json 数据
        val knowledgeList: StepMusicKnowledgeList = LoadUtils.loadJSONFromAsset(this, StringDecoder.huren(""), StepMusicKnowledgeList::class.java)

        val id = intent.getIntExtra(StringDecoder.huren(""), -1)

        binding.title.text = knowledgeList[id].title
        binding.title2.text = knowledgeList[id].title
        binding.recycler.layoutManager = LinearLayoutManager(this)
        val adapter = StepMusicKnowledgeAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, StepMusicKnowledgeNextActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), knowledgeList[id].homeList[position].jsonFlag)
            intent.putExtra(StringDecoder.huren(""), knowledgeList[id].homeList[position].title)
            startActivity(intent)
        }
        adapter.setList(knowledgeList[id].homeList)
        binding.recycler.adapter = adapter
        binding.back.setOnClickListener {
            finish()
        }
    }


}
