/*
 * A month-grid date picker: it shows the month containing the start date as a seven-column grid,
 * highlights that day, lets the user page between months and pick a day, and returns the chosen
 * day only on confirm. The view model keeps the picked day in nowDate and emits the month to show
 * through dateLiveData, and the observer set up in initViewmodel redraws the title and grid on
 * each emission. onViewInflate registers that observer before initData posts the start date, so
 * the first emission is not missed, and dismiss unregisters it from the host's lifecycle owner.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.adapter.ExcellenceCalendarAdapter
import com.torrerix.education.databinding.EducationDialogExcellencePlanBinding
import com.torrerix.education.viewmodel.ExcellenceViewmodel
import java.util.Calendar
import unnamed.StringDecoder

class ExcellenceCalendarDialog(
    context: Context,
    private var date: Long,
    private val lifecycleOwner: LifecycleOwner,
    private val color: String,
    private val callback: (Long) -> Unit
) : BaseDialog<EducationDialogExcellencePlanBinding>(context){

    private val adapter = ExcellenceCalendarAdapter()

    private val excellenceViewmodel = ExcellenceViewmodel()

    /**
     * Stays -1 unless initData finds a grid cell whose date equals the start date to the
     * millisecond; if none matches, -1 is what reaches adapter.selectPosition.
     */
    private var selectPosition = -1

    override fun onViewInflate() {
        initViewmodel()
        initView()
        initData()
    }


    private fun initData(){
        Glide.with(context.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEES2sZdV8FIxNFHxEbCGwBBk4wDn9WBSdAF0JLGV9qAAAZZwJpHgkm")).into(binding.iv1)
        Glide.with(context.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEES2sZdV8FIxNFHxEbCGwBBk4wDn9WBSdAF0JLGV9qAAAZZwJpHgkm")).into(binding.iv2)
        Glide.with(context.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEES2sZIlcEcUcWTkNLWWhQBk0xDn9dBScVQUgSSFNoAlMZZ1dpHgkm")).into(binding.up)
        Glide.with(context.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEES2sZdF0CcEVCShYeCW4JBhwyByYMXnQUER5BSA86UgNIMQRpHgkm")).into(binding.back)

        binding.bg.setBackgroundColor(Color.parseColor(color))

        // Seeding nowDate here means confirming without tapping a cell returns the start date
        // unchanged.
        excellenceViewmodel.nowDate = date
        // postValue delivers later on the main thread, so the grid is also filled synchronously on
        // the next line; otherwise the search below would run over an empty adapter list.
        excellenceViewmodel._dateLiveData.postValue(date)

        updateAdapterData(date)
        binding.date.text = TimeFormatUtils.getFormatDateYM(date)
        // The match is exact equality of milliseconds, so a start date carrying a time of day only
        // matches if CalendarUtil's cell dates carry the same time.
        for ((index, item) in adapter.data.withIndex()){
            if (item.date == date){
                selectPosition = index
                break
            }
        }
        adapter.selectPosition(selectPosition)
    }

    private fun initView(){
        // Seven columns, one per weekday, so each grid row is one week.
        binding.recycler.layoutManager = GridLayoutManager(context, 7)
        binding.recycler.adapter = adapter
        binding.date.text = TimeFormatUtils.getFormatDateYM(this@ExcellenceCalendarDialog.date)
        binding.back.setOnClickListener {
            excellenceViewmodel.dateBack()
        }

        binding.up.setOnClickListener {
            excellenceViewmodel.dateUp()
        }

        binding.cancel.setOnClickListener {
            this.dismiss()
        }

        // Tapping a cell only moves the highlight and nowDate; the callback is not called until
        // the confirm button is pressed.
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data
            excellenceViewmodel.nowDate = data[position].date
            adapter.selectPosition(position)
        }

        binding.certain.setOnClickListener {
            callback.invoke(excellenceViewmodel.nowDate)
            dismiss()
        }

    }

    private fun initViewmodel(){
        excellenceViewmodel.dateLiveData.observe(lifecycleOwner){
            // The title is set through post so it is applied on the view's message queue, while
            // the grid is rebuilt immediately.
            binding.date.post {
                binding.date.text = TimeFormatUtils.getFormatDateYM(it)
            }
            updateAdapterData(it)
        }
    }

    override fun dismiss() {
        // The observer is bound to the host's lifecycle, so it is removed with the dialog.
        excellenceViewmodel.dateLiveData.removeObservers(lifecycleOwner)
        super.dismiss()
    }

    private fun updateAdapterData(time: Long){
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12: a time in March yields MONTH 2
        // and is passed as 3, with year and month read in the default time zone.
        adapter.setList(CalendarUtil.initCalendarList(Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR), Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.MONTH) + 1))
    }

    override fun createViewBinding(): EducationDialogExcellencePlanBinding {
        return EducationDialogExcellencePlanBinding.inflate(LayoutInflater.from(context))
    }
}
