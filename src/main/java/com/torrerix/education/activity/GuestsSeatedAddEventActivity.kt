/*
 * Loads the whole event list from GuestsSeatedViewModel and fills the form either from one entry
 * or with today's date. On done, the new or replaced Event is written back and the list is saved.
 * The code extra defaults to 2, so only an explicit 1 selects editing, and in that mode position
 * must be a valid index or the lookup throws.
 */
package com.torrerix.education.activity

import android.graphics.Color
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.education.data.Event
import com.torrerix.education.databinding.EducationActivityGuestsSeatedAddEventBinding
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import unnamed.StringDecoder

/** Adds an event, or edits the one at the given position when code is 1; the extras are read as GuestsSeatedView puts them. */
class GuestsSeatedAddEventActivity : BaseActivity<EducationActivityGuestsSeatedAddEventBinding>() {
    private val viewModel = GuestsSeatedViewModel()

    override fun createViewBinding() = EducationActivityGuestsSeatedAddEventBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        val viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        val code = intent.getIntExtra(StringDecoder.huren(""), 2)
        val position = intent.getIntExtra(StringDecoder.huren(""), 0)
        val eventList = viewModel.getEventList(this)
        binding.back.setOnClickListener { finish() }
        binding.done.setBackgroundColor(Color.parseColor(viewData.themeColor))
        if (code == 1) {
            val event = eventList[position]
            binding.name.setText(event.name)
            binding.place.setText(event.place)
            binding.date.setText(event.date)
            binding.time.setText(event.time)
            binding.number.setText(event.number.toString())
            binding.remark.setText(event.remark)
        } else {
            // A new event starts with the date string that DateUtils.getDateNow2 returns.
            binding.date.setText(DateUtils.getDateNow2())
        }
        binding.done.setOnClickListener {
            // A number field that does not parse as an integer is stored as 0.
            val event = Event(
                binding.name.text.toString().trim(), binding.place.text.toString().trim(),
                binding.date.text.toString().trim(), binding.time.text.toString().trim(),
                binding.number.text.toString().toIntOrNull() ?: 0, binding.remark.text.toString().trim(),
                mutableListOf(), mutableListOf()
            )
            // The form builds the Event with empty people and table lists, so an edit copies them
            // over from the old entry. This way only the form fields change.
            if (code == 1) {
                event.peopleList = eventList[position].peopleList
                event.tableList = eventList[position].tableList
                eventList[position] = event
            } else {
                eventList.add(event)
            }
            // The whole list is saved back, so the replaced or appended entry persists along with
            // all the others.
            viewModel.saveEventList(this, eventList)
            finish()
        }
    }
}
