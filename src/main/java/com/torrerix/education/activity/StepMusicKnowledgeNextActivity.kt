package com.torrerix.education.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.adapter.StepMusicKnowledgeNextAdapter
import com.torrerix.education.data.NextList
import com.torrerix.education.databinding.EducationActivityMusciKnowledgeNextBinding

import unnamed.StringDecoder

class StepMusicKnowledgeNextActivity : BaseActivity<EducationActivityMusciKnowledgeNextBinding>() {
    override fun createViewBinding(): EducationActivityMusciKnowledgeNextBinding {
        return EducationActivityMusciKnowledgeNextBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)
        val jsonFlag = intent.getStringExtra(StringDecoder.huren(""))
        val title = intent.getStringExtra(StringDecoder.huren(""))

        binding.title.text = title

        binding.back.setOnClickListener {
            finish()
        }

        val nextList: NextList? = LoadUtils.loadJSONFromAsset(this, StringDecoder.huren("") + jsonFlag + StringDecoder.huren(""), NextList::class.java)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        val adapter = StepMusicKnowledgeNextAdapter()
        adapter.setList(nextList)
        binding.recycler.adapter = adapter
    }

}
