package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.d.lib.slidelayout.SlideLayout
import com.google.gson.Gson
import com.torrerix.component.util.ToastUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.CheckInDateActivity
import com.torrerix.education.adapter.CheckInAdapter
import com.torrerix.education.data.CheckInDiary
import com.torrerix.education.data.CheckInDiaryViewData
import com.torrerix.education.databinding.EducationViewCheckinDiaryBinding
import com.torrerix.education.viewmodel.CheckInDiaryViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class CheckInDiaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {
    private val binding = EducationViewCheckinDiaryBinding.inflate(LayoutInflater.from(context))
    private lateinit var viewData: CheckInDiaryViewData
    private lateinit var adapter1: CheckInAdapter
    private lateinit var adapter2: CheckInAdapter
    private var finishList: MutableList<CheckInDiary> = mutableListOf()
    private var unFinishList: MutableList<CheckInDiary> = mutableListOf()
    private var viewModel: CheckInDiaryViewModel = CheckInDiaryViewModel()
    private var unFinishExpanded: Boolean = true
    private var finishExpanded: Boolean = true

    private fun initClick() {
        binding.daiban.setOnClickListener {
            if (unFinishExpanded) {
                binding.recycler1.visibility = GONE
                binding.text1.rotation = 0F
            } else {
                binding.recycler1.visibility = VISIBLE
                binding.text1.rotation = 90F
                if (unFinishList.isEmpty()) {
                    ToastUtils.showToast(context, StringDecoder.decode(""), 600)
                }
            }
            unFinishExpanded = !unFinishExpanded
        }
        binding.wancheng.setOnClickListener {
            if (finishExpanded) {
                binding.recycler2.visibility = GONE
                binding.text2.rotation = 0F
            } else {
                binding.recycler2.visibility = VISIBLE
                binding.text2.rotation = 90F
                if (finishList.isEmpty()) {
                    ToastUtils.showToast(context, StringDecoder.decode(""), 600)
                }
            }
            finishExpanded = !finishExpanded
        }
        binding.add.setOnClickListener {
            val diary = CheckInDiary(false, StringDecoder.decode(""))
            unFinishList.add(diary)
            adapter1.setList(unFinishList)
        }
        adapter1.setOnItemChildClickListener { adapter, view, position ->
            var data: CheckInDiary = adapter.data[position] as CheckInDiary
            when (view.id) {
                R.id.checkBox -> {
                    data.finish = true
                    unFinishList.removeAt(position)
                    finishList.add(0, data)
                    adapter1.setList(unFinishList)
                    adapter2.setList(finishList)
                }
                R.id.cancel -> {
                    unFinishList.removeAt(position)
                    adapter1.setList(unFinishList)
                    val slideLayout: SlideLayout = view.parent as SlideLayout
                    slideLayout.setOpen(false, false)
                }
            }
        }
        adapter2.setOnItemChildClickListener { adapter, view, position ->
            var data: CheckInDiary = adapter.data[position] as CheckInDiary
            when (view.id) {
                R.id.checkBox -> {
                    data.finish = false
                    finishList.removeAt(position)
                    unFinishList.add(0, data)
                    adapter1.setList(unFinishList)
                    adapter2.setList(finishList)
                }
                R.id.cancel -> {
                    finishList.removeAt(position)
                    adapter2.setList(finishList)
                }
            }
        }
        binding.dateIcon.setOnClickListener {
            val intent = Intent(context, CheckInDateActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), viewData)
            context.startActivity(intent)
        }
    }

    private fun initData() {
        val color = Color.parseColor(viewData.themeColor)
        binding.daiban.setTextColor(color)
        binding.add.setTextColor(color)
        binding.wancheng.setTextColor(color)
        Glide.with(context).load(viewData.dateImgUrl).into(binding.dateIcon)

    }

    private fun initView() {
        finishList = viewModel.getFinishTask(context)
        unFinishList = viewModel.getUnFinishTask(context)
        adapter1 = CheckInAdapter(viewData)
        adapter2 = CheckInAdapter(viewData)
        adapter1.setList(unFinishList)
        adapter2.setList(finishList)
        binding.recycler1.adapter = adapter1
        binding.recycler2.adapter = adapter2
        binding.recycler1.layoutManager = LinearLayoutManager(context)
        binding.recycler2.layoutManager = LinearLayoutManager(context)
        initClick()
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
        initData()
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson<CheckInDiaryViewData>(
            dataJson, CheckInDiaryViewData::class.java
        )
    }


    override fun onPause() {
        viewModel.saveFinishTask(context, finishList)
        viewModel.saveUnFinishTask(context, unFinishList)
    }

    override fun onResume() {
        // On the first run, seed the unfinished list with three placeholder entries
        if (KVUtil.getInstance(context).getBoolean(StringDecoder.decode(""), true)){
            unFinishList.add(CheckInDiary(false, StringDecoder.decode("")))
            unFinishList.add(CheckInDiary(false, StringDecoder.decode("")))
            unFinishList.add(CheckInDiary(false, StringDecoder.decode("")))
            adapter1.setList(unFinishList)

        }
        KVUtil.getInstance(context).putBoolean(StringDecoder.decode(""),false)
        if (unFinishList.isEmpty()) {
            unFinishExpanded = false
            binding.text1.rotation = 0F
        }

        if (finishList.isEmpty()) {
            finishExpanded = false
            binding.text2.rotation = 0F
        }
    }

    override fun onDestroy() {
    }

    override fun setDataListJson(dataListJson: String) {

    }

}
