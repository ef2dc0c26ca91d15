/*
 * Edits a to-do in two time pickers and three text fields, then writes an ExtraTodoEntity to
 * ExtraTodoDatabase on the IO dispatcher and closes. The day comes from START_MILLIS, or from now,
 * run through CalendarUtil.getFormatTimestamp, and both picked times are stored as offsets from
 * that day. When TYPE is 1 and a to-do was sent, its fields prefill the form and its id is reused;
 * otherwise the id is 0.
 */
package com.torrerix.education.activity

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.ExtraTodoEntity
import com.torrerix.education.databinding.EducationActivityExtraTodoAddBinding
import com.torrerix.education.db.todo.ExtraTodoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/** Adds a to-do on the given day, or shows and saves the given one (type 1). */
class ExtraTodoAddActivity : BaseActivity<EducationActivityExtraTodoAddBinding>() {
    override fun createViewBinding() = EducationActivityExtraTodoAddBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        val viewData = intent.getSerializableExtra(VIEW_DATA) as BaseJsonViewData
        val todo = intent.getSerializableExtra(TODO) as ExtraTodoEntity?
        val day = CalendarUtil.getFormatTimestamp(intent.getLongExtra(START_MILLIS, System.currentTimeMillis()))
        binding.startTime.setIs24HourView(true)
        binding.endTime.setIs24HourView(true)
        // Both conditions are needed: type 1 without a to-do falls through to an empty form.
        if (intent.getIntExtra(TYPE, 0) == 1 && todo != null) {
            binding.title.setText(todo.title)
            binding.description.setText(todo.description)
            binding.place.setText(todo.place)
            setTime(binding.startTime, todo.startMillis)
            setTime(binding.endTime, todo.endMillis)
        }
        binding.back.setOnClickListener { finish() }
        binding.done.setBackgroundColor(Color.parseColor(viewData.themeColor))
        binding.done.setOnClickListener {
            // Example: 9:30 gives day + (9 * 60 + 30) * 60,000 = day + 34,200,000 ms.
            val startMillis = day + (binding.startTime.hour * 60L + binding.startTime.minute) * 60_000
            val endMillis = day + (binding.endTime.hour * 60L + binding.endTime.minute) * 60_000
            val entity = ExtraTodoEntity(
                startMillis, maxOf(startMillis, endMillis), binding.title.text.toString().trim(),
                binding.description.text.toString().trim(), binding.place.text.toString().trim(), todo?.id ?: 0
            )
            lifecycleScope.launch(Dispatchers.IO) {
                ExtraTodoDatabase.getInstance(this@ExtraTodoAddActivity).dao().insert(entity)
                // finish has to run on the main thread, so the coroutine switches back once the
                // insert returns.
                withContext(Dispatchers.Main) { finish() }
            }
        }
    }

    /**
     * Sets the picker to the hour and minute of millis in the device's default time zone. The date
     * part is dropped, and the done handler puts the time back on the chosen day.
     */
    private fun setTime(picker: android.widget.TimePicker, millis: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        picker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        picker.minute = calendar.get(Calendar.MINUTE)
    }

    companion object {
        const val VIEW_DATA = "viewData"
        const val TYPE = "type"
        const val START_MILLIS = "startMillis"
        const val TODO = "todo"
    }
}
