/*
 * Builds its plan list and colours from the arguments in onCreateView and shows them in a
 * RecyclerView. The adapter shares the same list object, so a plan replaced in planList after the
 * calendar returns is what the adapter binds. The launcher is registered once, when the fragment
 * is constructed.
 */
package com.torrerix.component.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.adapter.PlanAdapter
import com.torrerix.component.data.PlanData

/**
 * The plans given in its arguments (PLANS as JSON, BG, START_COLOR, END_COLOR); a tap opens the
 * plan's calendar, and the plan that the calendar hands back replaces it.
 */
class PlanFragment : Fragment() {
    var planList: MutableList<PlanData> = mutableListOf()
    var bg: String = ""
    var startColor: String = ""
    var endColor: String = ""
    private lateinit var adapter: PlanAdapter

    /**
     * registerForActivityResult must run before the fragment is created, which a field initializer
     * meets; calling it later throws IllegalStateException.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val position = data.getIntExtra(CalendarActivity.POSITION, -1)
                // A missing position comes back as -1, and any index outside the list is dropped;
                // with three plans, only positions 0 to 2 are accepted.
                if (position in planList.indices) {
                    planList[position] = Gson().fromJson(data.getStringExtra(CalendarActivity.PLAN), PlanData::class.java)
                    adapter.notifyItemChanged(position)
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // PLANS must be a JSON array of PlanData; Gson builds a mutable list of them.
        planList = Gson().fromJson(args.getString(PLANS), object : TypeToken<MutableList<PlanData>>() {}.type)
        bg = args.getString(BG, "")
        startColor = args.getString(START_COLOR, "")
        endColor = args.getString(END_COLOR, "")
        adapter = PlanAdapter(planList, PlanItemClickListener(this))
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@PlanFragment.adapter
            // An empty start colour leaves the default background; a non-empty one must be a
            // colour parseColor knows.
            if (startColor.isNotEmpty()) setBackgroundColor(Color.parseColor(startColor))
        }
    }

    companion object {
        const val PLANS = "plans"
        const val BG = "bg"
        const val START_COLOR = "startColor"
        const val END_COLOR = "endColor"
    }
}
