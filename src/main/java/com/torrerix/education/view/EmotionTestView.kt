/*
 * Shows a monthly calendar grid for emotion-test history, with arrows to change the month and a
 * start button that opens EmotionTestActivity. setDataJson must run before onCreate, because
 * viewData is lateinit and is read both for the button color and for the activity extra. The view
 * model's LiveData drives month changes: each emitted timestamp rebuilds the month header and the
 * grid. onResume reloads the history map into the adapter.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.EmotionTestActivity
import com.torrerix.education.adapter.EmotionTestAdapter
import com.torrerix.education.databinding.EducationViewEmotionTestBinding
import com.torrerix.education.viewmodel.EmotionTestViewModel

import java.util.Calendar

import unnamed.StringDecoder

class EmotionTestView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {

    private val binding: EducationViewEmotionTestBinding =
        EducationViewEmotionTestBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

    /**
     * Holds the month-navigation LiveData and supplies the history map shown in the grid cells.
     */
    private val viewModel: EmotionTestViewModel = EmotionTestViewModel()

    /**
     * Reading this before setDataJson throws UninitializedPropertyAccessException.
     */
    private lateinit var viewData: BaseJsonViewData

    private lateinit var adapter: EmotionTestAdapter

    /**
     * The construction-time timestamp, passed through getFormatTimestamp; it seeds the first month
     * the grid shows.
     */
    private var nowDate: Long =
        CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    constructor(context: Context) : this(context, null)

    override fun onCreate() {
        // The root is attached only at onCreate; the order is layout, then listeners and grid,
        // then the button color from viewData.
        addView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        binding.start.setBackgroundColor(Color.parseColor(viewData.themeColor))
    }

    private fun initView() {
        adapter = EmotionTestAdapter()
        binding.back.setOnClickListener { viewModel.dateMYBack() }
        binding.up.setOnClickListener { viewModel.dateMYUp() }
        binding.start.setOnClickListener {
            // Passes the whole parsed viewData to the test screen as an extra.
            val intent = Intent(context, EmotionTestActivity::class.java).apply {
                putExtra(StringDecoder.huren("MQcCNjUTDhI="), viewData)
            }
            context.startActivity(intent)
        }
        // Seven columns, so the list from initCalendarList is laid out seven cells per row.
        binding.recycler.layoutManager = GridLayoutManager(context, 7)
        binding.recycler.adapter = adapter
        adapter.setHealthMap(viewModel.getHistoryMap(context))
        // Uses this view as the lifecycle owner, so updates arrive only while its lifecycle is
        // active.
        viewModel.dateMYLiveData.observe(this) {
            binding.date.text = TimeFormatUtils.getFormatDateYM(it)
            // Must come before getYearMonthDay, which reads the calendar state set here.
            TimeFormatUtils.setCalendarTimeMillis(it)
            val yearMonthDay = TimeFormatUtils.getYearMonthDay()
            adapter.setList(
                CalendarUtil.initCalendarList(
                    yearMonthDay.first,
                    yearMonthDay.second
                )
            )
        }
        setTodayData(nowDate)
    }

    private fun setTodayData(mDate: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = mDate
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March gives 2, which becomes 3 for initCalendarList.
        val month = calendar.get(Calendar.MONTH) + 1
        adapter.setNewInstance(CalendarUtil.initCalendarList(year, month))
    }


    override fun onResume() {
        // Reloads the history each time the view resumes, so the grid reflects any changes made
        // while it was paused.
        adapter.setHealthMap(viewModel.getHistoryMap(context))
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {}

    override fun setDataListJson(dataListJson: String) {}
}
