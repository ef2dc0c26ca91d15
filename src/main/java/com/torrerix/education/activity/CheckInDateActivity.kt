/*
 * Shows a month calendar grid of check-in entries. It lets the user mark today as checked in and
 * attach a name to any date in the shown month. onViewInflate reads the view data from the intent,
 * builds the adapter, wires the views and applies the theme. The lazily loaded date map is shared
 * state: the check-in button and the date dialog both change it and push it back into the adapter,
 * and onPause saves it. Month navigation goes through the view model's LiveData, whose observer
 * rebuilds the grid.
 */
package com.torrerix.education.activity

import android.graphics.Color
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.CalenderData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.adapter.CheckInDateAdapter
import com.torrerix.education.data.CheckInDate
import com.torrerix.education.data.CheckInDiaryViewData
import com.torrerix.education.databinding.EducationActivityCheckInDateBinding
import com.torrerix.education.dialog.InputStringDialog
import com.torrerix.education.viewmodel.CheckInDiaryViewModel
import unnamed.StringDecoder
import java.util.Calendar

class CheckInDateActivity : BaseActivity<EducationActivityCheckInDateBinding>() {

    lateinit var adapter: CheckInDateAdapter
    private lateinit var viewData: CheckInDiaryViewData
    private val viewModel = CheckInDiaryViewModel()
    /**
     * Map keys are compared with this formatted timestamp and with each cell's date, so all of
     * them must use the same format.
     */
    private var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    val map by lazy { viewModel.getDateMap(this) }

    private fun initData() {
        binding.daka.setBackgroundColor(Color.parseColor(viewData.themeColor))
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
    }

    private fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.last.setOnClickListener { viewModel.dateMYBack() }
        binding.up.setOnClickListener { viewModel.dateMYUp() }
        binding.daka.setOnClickListener {
            // There are three cases: a missing entry is created with an empty name and state 1, an
            // entry already at state 1 only shows a toast, and any other entry is set to 1 while
            // keeping its name.
            if (map.containsKey(nowDate)) {
                if (map[nowDate]!!.state == 1) {
                    Toast.makeText(this, StringDecoder.huren("o9Xtp+bXn8TKjNCi1/fy2fvv"), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    map[nowDate]!!.state = 1
                }
            } else {
                map[nowDate] = CheckInDate("", 1)
            }
            adapter.setMap(map)
        }
        adapter.setOnItemClickListener { adapter, v, position ->
            val date = adapter.data[position] as CalenderData.Date
            // Grey cells belong to neighbouring months and are not editable
            if (date.isGrey) {
                return@setOnItemClickListener
            }
            InputStringDialog(
                this,
                viewData,
                StringDecoder.huren("odncpPvSnsjDj9OQ")
            ) {
                val item = adapter.getItem(position) as CalenderData.Date
                if (map.containsKey(item.date)) {
                    map[item.date]!!.name = it
                } else {
                    // A new entry made from the dialog gets state 0, so naming a date does not
                    // count as checking in.
                    map[item.date] = CheckInDate(it, 0)
                }
                this@CheckInDateActivity.adapter.setMap(map)
            }.show()
        }
        setTodayData()
        // Seven columns, one per weekday.
        binding.recycler.layoutManager = GridLayoutManager(this, 7)
        binding.recycler.adapter = adapter
        adapter.setMap(map)
        viewModel.dateMYLiveData.observe(this) {
            binding.date.text = TimeFormatUtils.getFormatDateYM(it)
            // Sets the shared calendar time first, because the year and month read on the next
            // line come from it.
            TimeFormatUtils.setCalendarTimeMillis(it)
            val tmp = TimeFormatUtils.getYearMonthDay()
            adapter.setList(CalendarUtil.initCalendarList(tmp.first, tmp.second))
        }
    }

    private fun setTodayData() {
        val instance = Calendar.getInstance()
        instance.timeInMillis = nowDate
        val year = instance[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 here.
        val month = instance[Calendar.MONTH] + 1
        val items = CalendarUtil.initCalendarList(year, month)
        items.forEach {
            // The list is only installed when today's date appears among the cells, and the header
            // text is then replaced by the DateUtils value.
            if (it.date == nowDate) {
                binding.date.text = TimeFormatUtils.getFormatDateYM(it.date)
                binding.date.text =  DateUtils.getDateNow2()
                adapter.setNewInstance(items)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the map each time the activity leaves the foreground, so edits made from the
        // button and the dialog persist.
        viewModel.saveDateMap(this, map)
    }

    override fun createViewBinding(): EducationActivityCheckInDateBinding {
        return EducationActivityCheckInDateBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        // This must run before the adapter is built and before initView, because both use
        // viewData.
        viewData = intent.getSerializableExtra(StringDecoder.huren("MQcCNjUTDhI=")) as CheckInDiaryViewData
        adapter = CheckInDateAdapter(viewData)
        initView()
        initData()
    }
}
