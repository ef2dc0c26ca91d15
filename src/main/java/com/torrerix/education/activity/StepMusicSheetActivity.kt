package com.torrerix.education.activity

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.adapter.StepMusicSheetAdapter
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.databinding.EducationActivityStepMusicSheetsBinding
import com.torrerix.education.viewmodel.BrowseHistoryManager
import com.torrerix.education.viewmodel.StepMusicSheetViewModel
import unnamed.StringDecoder

class StepMusicSheetActivity : BaseActivity<EducationActivityStepMusicSheetsBinding>() {
    private lateinit var data:BaseJsonViewData
    private var adapter=StepMusicSheetAdapter(2)
    private var adapter1=StepMusicSheetAdapter(1)
    private var adapter2=StepMusicSheetAdapter(1)
    private var adapter3=StepMusicSheetAdapter(1)
    override fun createViewBinding(): EducationActivityStepMusicSheetsBinding {
        return EducationActivityStepMusicSheetsBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        val mode=intent.getIntExtra(StringDecoder.huren(""),-1)
        data = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        GlideUtils.setBackgroundImg(data.bgImgUrl,binding.root)
        binding.back.setOnClickListener { finish() }
        Glide.with(this).load(StringDecoder.huren("")).into(binding.back)
        Glide.with(this).load(StringDecoder.huren("")).into(binding.container)
        val viewModel = StepMusicSheetViewModel()
        val like: MutableList<StepMusicSheetData> = viewModel.getLikeList(this)
        if (mode==1){
            binding.container2.visibility=View.GONE
            binding.tip.visibility=View.GONE
            binding.title.text=StringDecoder.huren("")
            if (like.size==0){
                binding.recycler.visibility=View.GONE
                Glide.with(this).load(StringDecoder.huren("")).into(binding.empty)
            }else {
                binding.empty.visibility=View.GONE
                binding.emptyText.visibility=View.GONE
                binding.recycler.layoutManager = LinearLayoutManager(this)
                adapter.setList(like)
                binding.recycler.adapter = adapter
            }

        }else{
            val groupedHistory = BrowseHistoryManager.getGroupedHistory(this)
            binding.title.text=StringDecoder.huren("")
            val today = groupedHistory[StringDecoder.huren("")]?.map { it.stepMusicData }?.toMutableList()
                ?: mutableListOf()

            val yesterday = groupedHistory[StringDecoder.huren("")]?.map { it.stepMusicData }?.toMutableList()
                ?: mutableListOf()

            val before = groupedHistory[StringDecoder.huren("")]?.map { it.stepMusicData }?.toMutableList()
                ?: mutableListOf()

            // 调试输出
            Log.d(StringDecoder.huren(""), StringDecoder.huren("") + today.size)
            Log.d(StringDecoder.huren(""), StringDecoder.huren("") + yesterday.size)
            Log.d(StringDecoder.huren(""), StringDecoder.huren("") + before.size)
            setupRecyclerView(today, yesterday, before)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,StepMusicSheetImgActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),like[position])
            intent.putExtra(StringDecoder.huren(""),data)
            intent.putExtra(StringDecoder.huren(""),2)
            startActivity(intent)

        }
        binding.back.setOnClickListener { finish() }

    }
    private fun setupRecyclerView(
        today: List<StepMusicSheetData>,
        yesterday: List<StepMusicSheetData>,
        before: List<StepMusicSheetData>
    ) {
        if (today.size==0 && yesterday.size==0 && before.size==0){
            binding.container2.visibility=View.INVISIBLE
            Glide.with(this).load(StringDecoder.huren("")).into(binding.empty)
            return
        }else{
            binding.container2.visibility=View.VISIBLE
            binding.empty.visibility=View.INVISIBLE
            binding.emptyText.visibility=View.GONE
            if (today.size==0){
                binding.view1.visibility=View.GONE
                binding.today.visibility=View.GONE
                binding.recycler1.visibility=View.GONE
            }
            if (yesterday.size==0){
                binding.view2.visibility=View.GONE
                binding.yesterday.visibility=View.GONE
                binding.recycler2.visibility=View.GONE
            }
            if (before.size==0){
                binding.view3.visibility=View.GONE
                binding.afterday.visibility=View.GONE
                binding.recycler3.visibility=View.GONE
            }

        }
        binding.recycler1.layoutManager = LinearLayoutManager(this)
        binding.recycler2.layoutManager = LinearLayoutManager(this)
        binding.recycler3.layoutManager = LinearLayoutManager(this)

        adapter1.setList(today)
        adapter2.setList(yesterday)
        adapter3.setList(before)
        adapter1.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,StepMusicSheetImgActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),today[position])
            intent.putExtra(StringDecoder.huren(""),data)
            intent.putExtra(StringDecoder.huren(""),1)
            startActivity(intent)

        }
        adapter2.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,StepMusicSheetImgActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),yesterday[position])
            intent.putExtra(StringDecoder.huren(""),data)
            intent.putExtra(StringDecoder.huren(""),1)
            startActivity(intent)

        }
        adapter3.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(this,StepMusicSheetImgActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),before[position])
            intent.putExtra(StringDecoder.huren(""),data)
            intent.putExtra(StringDecoder.huren(""),1)
            startActivity(intent)

        }

        binding.recycler1.adapter = adapter1
        binding.recycler2.adapter = adapter2
        binding.recycler3.adapter = adapter3
    }
}
