package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.GuestsSeatedTableAdapter
import com.torrerix.education.data.Event
import com.torrerix.education.data.TableInfo
import com.torrerix.education.databinding.EducationActivityGuestsSeatedSeatsBinding
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import unnamed.StringDecoder

class GuestsSeatedTableActivity : BaseActivity<EducationActivityGuestsSeatedSeatsBinding>() {
    private val viewModel = GuestsSeatedViewModel()
    private var position = 0
    private lateinit var viewData: BaseJsonViewData
    private lateinit var adapter: GuestsSeatedTableAdapter
    private var eventList : List<Event> = arrayListOf()

    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.edit) {
                val intent = Intent(this,GuestsSeatedTableAddGuestsActivity::class.java)
                intent.putExtra(StringDecoder.huren(""),viewData)
                intent.run {
                    putExtra(StringDecoder.huren(""), this@GuestsSeatedTableActivity.position)
                    putExtra(StringDecoder.huren(""),eventList[this@GuestsSeatedTableActivity.position].tableList.indexOf(adapter.getItem(position)))
                    startActivity(intent)
                }

            }
        }
        binding.add.setOnClickListener {
            eventList[position].tableList.add(TableInfo(arrayListOf()))
            adapter.setList(eventList[position].tableList)
            binding.emp.visibility = View.INVISIBLE
        }
        binding.search.setOnClickListener {
            val text = binding.edit.text.toString().trim()
            val list = eventList[position].tableList
            if (text.isEmpty()){
                adapter.setList(list)
                binding.emp.visibility = if (list.isNotEmpty()) View.INVISIBLE else View.VISIBLE
            }else{
                val tableList : ArrayList<TableInfo> = arrayListOf()
                list.forEach {
                    val peopleList = it.peopleList
                    val any = peopleList.any {
                        it.name.contains(text,true)
                    }
                    if (any) tableList.add(it)
                }
                adapter.setList(tableList)
                binding.emp.visibility = if (tableList.isNotEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    private fun initData() {
        binding.add.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.search.setBackgroundColor(Color.parseColor(viewData.themeColor))
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveEventList(this,eventList)
    }

    override fun onResume() {
        super.onResume()
        eventList = viewModel.getEventList(this)
        binding.emp.visibility = if (eventList[position].tableList.isEmpty()) View.VISIBLE else View.INVISIBLE
        adapter.setList(eventList[position].tableList)
    }

    override fun onViewInflate() {
        position = intent.getIntExtra(StringDecoder.huren(""),0)
        Glide.with(this@GuestsSeatedTableActivity)
            .load(StringDecoder.huren(""))
            .into(binding.emp)
        viewData = (intent.getSerializableExtra(StringDecoder.huren(""))
            ?: throw NullPointerException(StringDecoder.huren(""))) as BaseJsonViewData

        GlideUtils.setBackgroundImg(viewData.bgImgUrl,binding.root)
        adapter = GuestsSeatedTableAdapter(viewData)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        initData()
        initClick()
    }

    override fun createViewBinding() =
        EducationActivityGuestsSeatedSeatsBinding.inflate(
            layoutInflater
        )
}
