package com.torrerix.education.activity

import android.graphics.Color
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.GuestsSeatedTableAddGuestsAdapter
import com.torrerix.education.data.Event
import com.torrerix.education.data.People
import com.torrerix.education.data.TableInfo
import com.torrerix.education.databinding.EducationActivityTableAddGuestsBinding
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import unnamed.StringDecoder

class GuestsSeatedTableAddGuestsActivity : BaseActivity<EducationActivityTableAddGuestsBinding>() {
    private val viewModel = GuestsSeatedViewModel()
    private lateinit var viewData: BaseJsonViewData
    private var currentTableIndex = 0
    private var eventPosition = 0
    private lateinit var adapter: GuestsSeatedTableAddGuestsAdapter
    private var eventList = mutableListOf<Event>()
    private lateinit var currentEvent: Event
    private lateinit var currentTable: TableInfo
    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.box) {
                val box = view as CheckBox
                val data = adapter.data[position] as People
                val selected = box.isChecked
                //  已安排的人数
                val totalCount = currentTable.peopleList.sumBy { it.number }
                if (selected) {
                    if (totalCount + data.number > 10) {
                        box.isChecked = false
                        Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                        return@setOnItemChildClickListener
                    }
                    if (!currentTable.peopleList.contains(data)) {
                        currentTable.peopleList.add(data)
                        data.tableNumber = currentTableIndex
                    }
                } else {
                    currentTable.peopleList.remove(data)
                    data.tableNumber = -1
                }
                updateSelectedSize()
            }
        }
        binding.done.setOnClickListener {
            viewModel.saveEventList(this, eventList)
            finish()
        }
    }

    private fun initData() {
        binding.done.setBackgroundColor(Color.parseColor(viewData.themeColor))
    }

    private fun updateSelectedSize() {
        val size = currentTable.peopleList.sumBy { it.number }
        binding.size.text = StringDecoder.huren("") + size + StringDecoder.huren("")
    }

    override fun createViewBinding(): EducationActivityTableAddGuestsBinding {
        return EducationActivityTableAddGuestsBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {

        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        eventPosition = intent.getIntExtra(StringDecoder.huren(""), 0)
        currentTableIndex = intent.getIntExtra(StringDecoder.huren(""), 0)
        adapter = GuestsSeatedTableAddGuestsAdapter()
        eventList = viewModel.getEventList(this)
        currentEvent = eventList[eventPosition]
        currentTable = currentEvent.tableList[currentTableIndex]
        GlideUtils.setBackgroundImg(
            viewData.bgImgUrl,
            binding.root
        )
        val peopleList = currentEvent.peopleList.filter {
            !(it.tableNumber != -1 && it.tableNumber != currentTableIndex)
        }.toMutableList()
        if (peopleList.isEmpty()) {
            binding.emp.isVisible = true
        } else {
            binding.emp.isInvisible = true
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        adapter.setList(peopleList)
        binding.recycler.adapter = adapter
        updateSelectedSize()
        initClick()
        initData()
    }
}
