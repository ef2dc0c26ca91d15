/*
 * Lists the to-dos of the day chosen on a month calendar and charts their times. Calendar pages
 * and the selected day come from ExtraTodoViewModel as LiveData. Each selection, mode toggle and
 * resume calls load, which reads the day's to-dos on the IO dispatcher, posts them to the list,
 * then runs the week or day chart loader. setDataJson has to run before add is tapped, since
 * viewData is lateinit.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ExtraTodoAddActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.ExtraTodoEntity
import com.torrerix.education.databinding.EducationViewExtraTodoBinding
import com.torrerix.education.utils.getDayInterval
import com.torrerix.education.viewmodel.ExtraTodoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Extra to-dos: a month calendar (CalendarAdapter), the selected day's to-dos (db.todo) and a bar
 * chart of their times for that day or, in week mode, for its week.
 */
class ExtraTodoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {
    val binding = EducationViewExtraTodoBinding.inflate(LayoutInflater.from(context))
    lateinit var viewData: BaseJsonViewData
    /**
     * The lazy initializer runs on first access, not when the view is constructed.
     */
    val dao by lazy(DaoLambda(this))
    private val factoryProducer: (() -> ViewModelProvider.Factory)? = ExtraTodoViewModelFactoryProvider(this)
    val viewModel by ViewModelLazy(
        ExtraTodoViewModel::class,
        ExtraTodoViewStoreProvider(requireActivity()),
        factoryProducer ?: ExtraTodoViewDefaultFactoryProvider(requireActivity())
    )
    val calendarAdapter by lazy(CalendarAdapterLambda(this))
    val listAdapter = BindingAdapter(ExtraTodoViewItemInflater, ExtraTodoViewItemBinder(this))
    private var weekMode = false

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun onCreate() {
        addView(binding.root)
        binding.calendar.layoutManager = GridLayoutManager(context, 7)
        binding.calendar.adapter = calendarAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = listAdapter
        calendarAdapter.setCurrentDay(System.currentTimeMillis())
        calendarAdapter.setOnSelectedDayListener { _, day -> viewModel.selectDay(day) }
        binding.previous.setOnClickListener { viewModel.previousMonth() }
        binding.next.setOnClickListener { viewModel.nextMonth() }
        binding.mode.setOnClickListener {
            // Toggling changes only which chart loader load runs; the list still shows one day.
            weekMode = !weekMode
            load()
        }
        binding.add.setOnClickListener {
            // Falls back to now when no day has been selected yet.
            startAddActivity(context, viewData, 0, viewModel.selectedDay.value ?: System.currentTimeMillis(), null)
        }
        viewModel.calendarList.observe(this) {
            calendarAdapter.setList(it)
            // Takes the month label from the middle entry, for example index 17 of a 35-entry
            // page, so the edge entries do not decide the month.
            binding.month.text = TimeFormatUtils.getFormatDateYM(it[it.size / 2].date)
        }
        viewModel.selectedDay.observe(this) {
            calendarAdapter.setSelectedDay(it)
            load()
        }
    }

    override fun onResume() {
        // Reloads on resume so that to-dos saved in ExtraTodoAddActivity appear on return.
        load()
    }

    /** Loads the selected day's to-dos into the list, then the bars of that day (or its week). */
    private fun load() {
        lifecycleScope.launch(Dispatchers.IO) {
            // For a time at 15:30, this gives that day's 00:00:00.000 to 23:59:59.999, and the
            // DAO's BETWEEN includes both ends.
            val (startMillis, endMillis) = (viewModel.selectedDay.value ?: System.currentTimeMillis()).getDayInterval()
            val todos = dao.getTodosOnDay(startMillis, endMillis)
            // The adapter must be updated on the main thread; withContext suspends until that is
            // done, so the chart loader runs afterwards.
            withContext(Dispatchers.Main) { listAdapter.setDataList(todos) }
            if (weekMode) ExtraTodoObserverCalendarLoader(this@ExtraTodoView)() else ExtraTodoObserverSelectedDayLoader(this@ExtraTodoView)()
        }
    }

    /** A to-do's time as HH:mm-HH:mm. */
    fun itemFormat(startMillis: Long, endMillis: Long): String {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. For example,
        // 9:05 to 10:30 gives 09:05-10:30 in the default time zone.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(Date(startMillis)) + "-" + format.format(Date(endMillis))
    }

    companion object {
        /** Opens the to-do editor for the day of startMillis: a new to-do, or todo when given. */
        fun startAddActivity(context: Context, viewData: BaseJsonViewData, type: Int, startMillis: Long, todo: ExtraTodoEntity?) {
            context.startActivity(
                Intent(context, ExtraTodoAddActivity::class.java)
                    .putExtra(ExtraTodoAddActivity.VIEW_DATA, viewData)
                    .putExtra(ExtraTodoAddActivity.TYPE, type)
                    .putExtra(ExtraTodoAddActivity.START_MILLIS, startMillis)
                    .putExtra(ExtraTodoAddActivity.TODO, todo)
            )
        }
    }
}
