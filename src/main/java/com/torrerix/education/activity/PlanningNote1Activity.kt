package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.d.lib.slidelayout.SlideLayout
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.PlanningNote1Adapter
import com.torrerix.education.data.PlanNoteBookData
import com.torrerix.education.data.PlanNoteData
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.databinding.EducationActivityPlaningNote1Binding
import com.torrerix.education.dialog.NoteBookTipDialog
import com.torrerix.education.viewmodel.PlanningNoteViewModel
import com.page.travel.util.GlideUtils
import unnamed.StringDecoder

class PlanningNote1Activity : BaseActivity<EducationActivityPlaningNote1Binding>() {

    private lateinit var viewData: PlanningNoteViewData
    private var position = 0
    var list: List<PlanNoteBookData> = ArrayList()
    private val viewModel = PlanningNoteViewModel()
    lateinit var adapter: PlanningNote1Adapter

    override fun createViewBinding(): EducationActivityPlaningNote1Binding {
        return EducationActivityPlaningNote1Binding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        val data = intent.getSerializableExtra(StringDecoder.decode(""))
        viewData = data as PlanningNoteViewData
        position = intent.getIntExtra(StringDecoder.decode(""), 0)
        list = viewModel.getNoteBooks(this)
        initData()
        adapter = PlanningNote1Adapter()
        binding.back.setOnClickListener {
            finish()
        }
        binding.btn.setOnClickListener {
            list[position].noteList.add(0, PlanNoteData(StringDecoder.decode(""), DateUtils.getDateNow(), ArrayList()))
            adapter.setList(list[position].noteList)
            binding.img.visibility = View.INVISIBLE
            binding.tip.visibility = View.INVISIBLE
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cancel -> {
                    val data = adapter.getItem(position) as PlanNoteData
                    val value = data.title
                    NoteBookTipDialog(this, viewData, value) {
                        list[this.position].noteList.removeAt(position)
                        if (list[this.position].noteList.isEmpty()) {
                            binding.img.visibility = View.VISIBLE
                            binding.tip.visibility = View.VISIBLE
                        }
                        this.adapter.setList(list[this.position].noteList)
                        findViewById<SlideLayout>(R.id.win_score_records_slide)!!.setOpen(false, false)
                    }.show()
                }
                R.id.fasf -> {
                    val intent = Intent(this, PlanningNote2Activity::class.java)
                    intent.putExtra(StringDecoder.decode(""), viewData)
                    intent.putExtra(StringDecoder.decode(""), this.position)
                    intent.putExtra(StringDecoder.decode(""), position)
                    startActivity(intent)
                }
                else -> {}
            }
        }
        adapter.setList(list[position].noteList)
        binding.recycler.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveAllNoteBook(this, list)
    }

    override fun onResume() {
        super.onResume()
        list = viewModel.getNoteBooks(this)
        adapter.setList(list[position].noteList)
    }

    private fun initData() {
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        binding.btn.setBackgroundColor(Color.parseColor(viewData.themeColor))
        Glide.with(this).load(StringDecoder.decode("")).into(binding.img)
        binding.title.text = list[position].name
        if (list[position].noteList.isEmpty()) {
            binding.img.visibility = View.VISIBLE
            binding.tip.visibility = View.VISIBLE
        } else {
            binding.img.visibility = View.INVISIBLE
            binding.tip.visibility = View.INVISIBLE
        }
    }
}
