/*
 * Shows one month of drink history at a time. The view model's dateMYLiveData decides which month
 * is shown, and the arrows call into the view model. Every value it emits redraws the title and
 * the list through showMonth.
 */
package com.torrerix.component.activity

import androidx.activity.viewModels
import com.torrerix.component.data.WalkEasilyDrinkViewData
import com.torrerix.component.databinding.ComponentActivityWalkEasilyDrinkBinding
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel
import unnamed.StringDecoder
import java.text.SimpleDateFormat
import java.util.Locale

/** The water tracker's history: the millilitres drunk on each day of a month, month by month. */
class WalkEasilyDrinkActivity : BaseActivity<ComponentActivityWalkEasilyDrinkBinding>() {
    private val viewModel: WalkEasilyDrinkViewModel by viewModels()

    override fun createViewBinding() = ComponentActivityWalkEasilyDrinkBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        // A missing extra leaves the month title in its layout colour.
        val data = intent.getSerializableExtra(StringDecoder.huren("")) as WalkEasilyDrinkViewData?
        data?.let { binding.month.setThemeColor(it.themeColor) }
        binding.back.setOnClickListener { finish() }
        binding.previous.setOnClickListener { viewModel.dateMYBack() }
        binding.next.setOnClickListener { viewModel.dateMYUp() }
        viewModel.dateMYLiveData.observe(this) { showMonth(it) }
    }

    private fun showMonth(date: Long) {
        val month = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        binding.month.text = month.format(date)
        // Keeps only history entries whose key formats to the same year and month as date, sorted
        // ascending by key, one line each; a month with no entries shows empty text.
        binding.history.text = viewModel.getHistoryMap(this).toSortedMap()
            .filterKeys { month.format(it) == month.format(date) }
            .entries.joinToString("\n") { "${day.format(it.key)}  ${it.value} ml" }
    }
}
