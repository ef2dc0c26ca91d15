/*
 * Shows a month strip of dates beside a to-do list for the chosen date, with a completion bar for
 * today's tasks. Tasks live in a map keyed by date value that the view model loads at construction
 * and saves on pause. The host must call setDataJson before onCreate, because onCreate styles the
 * view and builds both adapters from viewData. onCreate then runs initData, and initView wires the
 * month LiveData, selects today through setTodayData and attaches listeners in initClick. Each
 * task edit updates the map first, then the list adapter and the progress bar.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torrerix.component.data.CalenderData
import com.torrerix.component.dialog.TimePickerDialog
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.adapter.ZhiZhiDateAdapter
import com.torrerix.education.adapter.ZhiZhiPlanningAdapter
import com.torrerix.education.data.TaskData
import com.torrerix.education.data.ZhiZhiViewData
import com.torrerix.education.databinding.EducationViewZhizhiPlainningBinding
import com.torrerix.education.dialog.ZhiZhiImgDialog
import com.torrerix.education.viewmodel.ZhiZhiViewModel
import unnamed.StringDecoder
import java.util.Calendar

class ZhiZhiPlanningView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    /**
     * Parsed in setDataJson; reading it before then throws because it is lateinit.
     */
    private lateinit var viewData: ZhiZhiViewData

    private lateinit var adapter1: ZhiZhiDateAdapter
    lateinit var adapter2: ZhiZhiPlanningAdapter

    /**
     * Months away from the current month, lowered by last and raised by next; 0 means today's
     * month, so last then next gives -1 then 0 and reselects today.
     */
    private var flag = 0
    /**
     * Index of today among the non-grey dates of today's month, set in setTodayData and reused
     * whenever flag returns to 0.
     */
    private var todayFlag = 0
    /**
     * Inflated without a parent and attached only in onCreate.
     */
    val binding = EducationViewZhizhiPlainningBinding.inflate(LayoutInflater.from(context))
    /**
     * Computed once at construction and used as the key for today's tasks and for the progress
     * bar.
     */
    val nowDate =
        CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    private var editFlag = false
    private val viewModel = ZhiZhiViewModel()
    /**
     * Lookups only hit when a key equals a date's value exactly; a date whose task list becomes
     * empty is removed so containsKey can decide whether to show the tip.
     */
    var map: MutableMap<Long, MutableList<TaskData>> = viewModel.getTaskMap(context)
    /**
     * Date whose list is shown; 0 until setTodayData runs, so handlers fall back to nowDate.
     */
    var clickDate = 0L

    private fun initClick() {
        binding.add.setOnClickListener {
            TimePickerDialog(context) {
                // Adds to the selected date, which may be in another month, not only today.
                val date = if (clickDate == 0L) nowDate else clickDate
                val newTime = String.format(StringDecoder.huren("Yl5VJUtXSkEc"), it.hour, it.minute)
                // getOrPut returns the stored list, and the copy on the next line is what gets
                // stored back.
                val taskList = map.getOrPut(date) { arrayListOf() }
                val newList = taskList.toMutableList()
                // Caps a date at 20 tasks: the 21st pick shows a toast and returns before the map
                // changes.
                if (newList.size >= 20) {
                    Toast.makeText(
                        context,
                        StringDecoder.huren("o9XcpPvTnObIg96+183h3vnQg/n7m+Pjl9bRAwKczpeo0u4="),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@TimePickerDialog
                }
                newList.add(TaskData(newTime))
                if (newList.size > 1) {
                    // order tasks by their time of day in minutes
                    newList.sortBy {
                        val time = it.time.split(StringDecoder.huren("fQ==")).map { it.toInt() }
                        // For example, 9:05 gives 545 and 8:30 gives 510, so 8:30 comes first;
                        // sortBy is stable, so equal times keep their insertion order.
                        time[0] * 60 + time[1]
                    }
                }
                map[date] = newList
                adapter2.setList(newList.toList())
                binding.tip.isInvisible = true
                // The bar follows today's list only, so adding to another date leaves it
                // unchanged.
                updateProgress()
            }.show()
        }
        binding.edit.setOnClickListener {
            // Each press flips edit mode on the list adapter.
            editFlag = !editFlag
            adapter2.isEdit(editFlag)
        }
        binding.last.setOnClickListener {
            flag--
            viewModel.dateMYBack()
            // Back at today's month, the selection, scroll position and list return to today and
            // not to the first day.
            if (flag == 0) {
                adapter1.setSelectPosition(todayFlag)
                binding.recycler1.scrollToPosition(todayFlag)
                var todayData = map[nowDate] ?: arrayListOf()
                adapter2.setList(todayData)
                clickDate = nowDate
                if (todayData.isEmpty()) {
                    binding.tip.visibility = View.VISIBLE
                } else {
                    binding.tip.isInvisible = true
                }
            } else {
                // Any other month opens on its first non-grey date; this assumes the date
                // adapter already holds the new month, with at least one entry.
                adapter1.setSelectPosition(0)
                binding.recycler1.scrollToPosition(0)
                val lastDate = adapter1.data[0]
                val lastData = map[lastDate.date] ?: arrayListOf()
                clickDate = lastDate.date
                adapter2.setList(lastData)
                if (lastData.isEmpty()) {
                    binding.tip.visibility = View.VISIBLE
                } else {
                    binding.tip.isInvisible = true
                }
            }
        }

        binding.next.setOnClickListener {
            // Mirrors the last button with the offset moving forward.
            flag++
            viewModel.dateMYUp()
            if (flag == 0) {
                adapter1.setSelectPosition(todayFlag)
                binding.recycler1.scrollToPosition(todayFlag)
                var todayData = map[nowDate] ?: arrayListOf()
                adapter2.setList(todayData)
                clickDate = nowDate
                if (todayData.isEmpty()) {
                    binding.tip.visibility = View.VISIBLE
                } else {
                    binding.tip.isInvisible = true
                }
            } else {
                adapter1.setSelectPosition(0)
                binding.recycler1.scrollToPosition(0)
                val lastDate = adapter1.data[0]
                val lastData = map[lastDate.date] ?: arrayListOf()
                clickDate = lastDate.date
                adapter2.setList(lastData)
                if (lastData.isEmpty()) {
                    binding.tip.visibility = View.VISIBLE
                } else {
                    binding.tip.isInvisible = true
                }
            }
        }
        adapter1.setOnItemClickListener { adapter, view, position ->
            adapter1.setSelectPosition(position)
            // Each tap selects the date, shows its stored tasks or clears the list and shows the
            // tip.
            val mDate = adapter.data[position] as CalenderData.Date
            clickDate = mDate.date
            if (map.containsKey(mDate.date)) {
                adapter2.setList(map[mDate.date])
                binding.tip.isInvisible = true
            } else {
                binding.tip.visibility = View.VISIBLE
                adapter2.setList(null)
            }
            updateProgress()
        }
        adapter2.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as TaskData
            val date = if (clickDate == 0L) nowDate else clickDate
            // This is the map's own list, so the delete branch below changes the map directly.
            val thisList = map.getOrPut(date) { arrayListOf() }
            when (view.id) {
                R.id.img -> {
                    ZhiZhiImgDialog(context, viewData) {
                        // Changes the task object in place and redraws only that row.
                        item.iconId = it
                        adapter.notifyItemChanged(position)
                    }.show()
                }

                R.id.checkBox -> {
                    // Toggles the object in place; the percentage changes only if that object is
                    // in today's stored list.
                    item.isFinished = !item.isFinished
                    adapter.notifyItemChanged(position)
                    updateProgress()
                }

                R.id.del -> {
                    // When the last task goes, the date key is dropped so later taps on this date
                    // show the tip.
                    thisList.remove(item)
                    if (thisList.isEmpty()) {
                        map.remove(date)
                        binding.tip.visibility = View.VISIBLE
                    } else {
                        map[date] = thisList
                    }
                    // The map is updated before the row is removed, so the two stay in step.
                    adapter.removeAt(position)
                    updateProgress()
                }
            }
        }
    }

    private fun initData() {
        // parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // accepts.
        val customColor = Color.parseColor(viewData.themeColor)
        binding.container1.setBackgroundColor(customColor)
        binding.add.setTextColor(customColor)
        binding.edit.setTextColor(customColor)
        binding.progressView.setFgColor(customColor)
    }

    private fun initView() {
        var layoutManager1 = LinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter1 = ZhiZhiDateAdapter(viewData)
        binding.recycler1.adapter = adapter1
        binding.recycler1.layoutManager = layoutManager1

        adapter2 = ZhiZhiPlanningAdapter(viewData)
        binding.recycler2.adapter = adapter2
        binding.recycler2.layoutManager = LinearLayoutManager(context)

        // Each month change rebuilds the strip from that month's non-grey dates and updates the
        // year-month header.
        viewModel.dateMYLiveData.observe(this) {
            binding.date.text = TimeFormatUtils.getFormatDateYM(it)
            TimeFormatUtils.setCalendarTimeMillis(it)
            val (mYear, mMonth, _) = TimeFormatUtils.yearMonthDay
            var calenderList = CalendarUtil.initCalendarList(mYear, mMonth)
            val showList = mutableListOf<CalenderData.Date>()
            calenderList.forEach { date ->
                if (!date.isGrey) {
                    showList.add(date)
                }
            }
            adapter1.setList(showList)
        }
        // Must run before initClick, which reads adapter1, adapter2 and todayFlag.
        setTodayData(nowDate)
        initClick()
        updateProgress()
    }

    private fun setTodayData(mDate: Long) {
        val now = Calendar.getInstance()
        now.timeInMillis = mDate
        val year = now.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so a March timestamp gives 2 and is passed as 3.
        val month = now.get(Calendar.MONTH) + 1
        val calenderList = CalendarUtil.initCalendarList(year, month)
        val showList = mutableListOf<CalenderData.Date>()
        calenderList.forEach { date ->
            if (!date.isGrey) {
                showList.add(date)
            }
        }
        val position = showList.indexOfFirst { it.date == mDate }
        // If no shown date equals mDate, the selection is cleared and todayFlag keeps its earlier
        // value, 0 at first.
        if (position != -1) {
            adapter1.setSelectPosition(position)
            todayFlag = position
            val today = showList[position]
            binding.date.text = TimeFormatUtils.getFormatDateYM(today.date)
        } else {
            adapter1.setSelectPosition(-1)
            binding.date.text = TimeFormatUtils.getFormatDateYM(mDate)
        }

        if (map.containsKey(mDate)) {
            adapter2.setList(map[mDate])
            binding.tip.isInvisible = true
        } else {
            adapter2.setList(null)
            binding.tip.visibility = View.VISIBLE
        }

        clickDate = mDate
        updateProgress()
        // The list is set after the selection index, and the scroll uses todayFlag as found above.
        adapter1.setNewInstance(showList.toMutableList())
        binding.recycler1.scrollToPosition(todayFlag)
    }

    internal fun updateProgress() {
        // Always today's tasks, whatever date is selected.
        val todayData = map[nowDate] ?: emptyList<TaskData>()
        if (todayData.isEmpty()) {
            binding.percent.text = StringDecoder.huren("d0s=")
            binding.progressView.setProgress(0f)
        } else {
            val finishedCount = todayData
                .count { it.isFinished } // 计算已完成的数量
            // For example, 2 finished of 3 gives 0.666, shown as 66% because toInt truncates.
            val progress = finishedCount.toFloat() / todayData.size.toFloat()
            binding.progressView.setProgress(progress)
            binding.percent.text = "${(progress * 100).toInt()}%"
        }

    }

    override fun onCreate() {
        addView(binding.root)
        initData()
        initView()
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, ZhiZhiViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {}

    override fun setViewJson(viewJson: String) {}

    override fun onPause() {
        // Writes the whole map back through the view model; onResume does not reload, so the
        // in-memory map stays authoritative while the view exists.
        viewModel.saveTaskMap(context, map)
    }

    override fun onResume() {}


    override fun onDestroy() {}
}
