/*
 * Lists the hobbies from GoodDeedsRecordViewModel.getHobbyList, with a check box showing whether
 * today's entry in each hobby's map is 1. The list is reloaded in onResume, so changes made in
 * HobbyRecordActivity3 show on return. A tap on the check box loads the list afresh, flips today's
 * value, saves the list and rebinds it. A tap on the name opens the editor with the view data, the
 * value 1 and the row position.
 */
package com.torrerix.education.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.data.HobbyCheckData
import com.torrerix.education.databinding.EducationActivityHobbyRecord1Binding
import com.torrerix.education.viewmodel.GoodDeedsRecordViewModel
import unnamed.StringDecoder

/**
 * The hobby record: the hobbies, each ticked when done today (a tap on the tick marks or unmarks
 * today); a tap on a name edits it and the add button adds one, both in HobbyRecordActivity3.
 */
class HobbyRecordActivity1 : BaseActivity<EducationActivityHobbyRecord1Binding>() {
    private lateinit var viewData: BaseJsonViewData
    private val model = GoodDeedsRecordViewModel()
    private val adapter = object : BaseQuickAdapter<HobbyCheckData, BaseViewHolder>(R.layout.education_item_hobby_record) {
        override fun convert(holder: BaseViewHolder, item: HobbyCheckData) {
            holder.setText(R.id.name, item.name)
            // Days are keyed by CalendarUtil.getFormatTimestamp of now. A day with no entry shows
            // as not done.
            holder.getView<android.widget.CheckBox>(R.id.check).isChecked = item.map[today()] == 1
        }
    }

    /**
     * Computed on each call, so a list left open past midnight checks the new day on its next bind
     * or tap.
     */
    private fun today() = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    override fun createViewBinding() = EducationActivityHobbyRecord1Binding.inflate(layoutInflater)

    override fun onViewInflate() {
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        binding.back.setOnClickListener { finish() }
        binding.add.setOnClickListener {
            startActivity(Intent(this, HobbyRecordActivity3::class.java).putExtra(StringDecoder.huren(""), viewData))
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // Both views must be registered before setOnItemChildClickListener receives their taps.
        adapter.addChildClickViewIds(R.id.name, R.id.check)
        adapter.setOnItemChildClickListener { _, view, position ->
            val list = model.getHobbyList(this)
            if (view.id == R.id.check) {
                // A value of 1 becomes 0, and any other value, including a missing one, becomes 1.
                list[position].map[today()] = if (list[position].map[today()] == 1) 0 else 1
                model.saveHobbyList(this, list)
                adapter.setList(list)
            } else {
                val intent = Intent(this, HobbyRecordActivity3::class.java)
                intent.putExtra(StringDecoder.huren(""), viewData)
                intent.putExtra(StringDecoder.huren(""), 1)
                intent.putExtra(StringDecoder.huren(""), position)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.setList(model.getHobbyList(this))
    }
}
