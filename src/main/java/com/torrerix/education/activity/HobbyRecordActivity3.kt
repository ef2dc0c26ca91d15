package com.torrerix.education.activity

import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.DatePickerDialog
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.RoundTextView
import com.torrerix.education.R
import com.torrerix.education.adapter.HobbyRecordMonthAdapter
import com.torrerix.education.data.HobbyCheckData
import com.torrerix.education.databinding.EducationActivityHobbyRecord3Binding
import com.torrerix.education.viewmodel.GoodDeedsRecordViewModel
import unnamed.StringDecoder
import java.util.Collections

class HobbyRecordActivity3 : BaseActivity<EducationActivityHobbyRecord3Binding>() {

    data class MonthData(var date: Int, var state: Boolean=false)

    private lateinit var viewData : BaseJsonViewData

    private lateinit var adapter : HobbyRecordMonthAdapter

    private val list = mutableListOf<MonthData>()

    private var during = 1

    private var bindingTextList:MutableList<RoundTextView> = mutableListOf()
    private val textFlagList = mutableListOf<Boolean>(false,false,false,false,false,false,false)
    private val weekList = mutableListOf<Int>()

    private var editPosition = -1

    override fun createViewBinding() = EducationActivityHobbyRecord3Binding.inflate(layoutInflater)

    override fun onViewInflate() {
        initView()
        initClick()
    }

    private fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }


    private fun initClick(){
        binding.back.setOnClickListener {
            finish()
        }

        binding.container4.setOnClickListener {
            DatePickerDialog(this) {
                binding.startTime.text = "${it.year}年${it.monthOfYear+1}月${it.dayOfMonth}日"
            }.show()
        }

        adapter.setOnItemClickListener { _, _, position ->
            list[position].state = !list[position].state
            adapter.setList(list)
        }

        binding.radioGroup1.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == R.id.week){
                binding.asd.visibility = View.VISIBLE
                binding.recycler.visibility = View.INVISIBLE
                val layoutParams = binding.container2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dpToPx(110)
                binding.container2.layoutParams = layoutParams
            }else if(checkedId == R.id.month){
                binding.asd.visibility = View.INVISIBLE
                binding.recycler.visibility = View.VISIBLE
                val layoutParams = binding.container2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dpToPx(280)
                binding.container2.layoutParams = layoutParams
            }
        }

        binding.radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.morning->{
                    during = 1
                }
                R.id.afternoon->{
                    during = 2
                }
                R.id.night->{
                    during = 3
                }
                else->{
                    // any other id falls back to morning
                    during = 1
                }
            }
        }

        for(i in 0..6){
            bindingTextList[i].setOnClickListener {
                if(textFlagList[i]){
                    weekList.remove(i)
                    bindingTextList[i].setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
                    bindingTextList[i].setTextColor(Color.parseColor(StringDecoder.huren("")))
                }else{
                    weekList.add(i)
                    bindingTextList[i].setBackgroundColor(Color.parseColor(viewData.themeColor))
                    bindingTextList[i].setTextColor(Color.parseColor(StringDecoder.huren("")))
                }
                textFlagList[i] = !textFlagList[i]
            }
        }

        binding.save.setOnClickListener {
            val name = binding.name.text.toString().trim()
            if(name.isBlank()){
                Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val isWeek = binding.week.isChecked

            val slicing = mutableListOf<Int>()
            if(isWeek){
                if(weekList.isEmpty()){
                    Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                slicing.addAll(weekList)
            }else{
                val list = list.filter { it.state }.map { it.date }
                if(list.isEmpty()){
                    Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                slicing.addAll(list)
            }
            val startTime = binding.startTime.text.toString()
            val data = HobbyCheckData(name,isWeek,startTime,during,slicing)

            val model = GoodDeedsRecordViewModel()
            val oldList = model.getHobbyList(this)
            if(editPosition!=-1){
                data.map = oldList[editPosition].map
                oldList[editPosition] = data
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            }else{
                oldList.add(0,data)
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            }
            model.saveHobbyList(this, oldList)
            finish()
        }
    }

    private fun initList(){
        list.clear()
        for(i in 1..31){
            list.add(MonthData(i))
        }
        adapter.setList(list)
    }

    private fun initView(){
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        Glide.with(this)
            .load(StringDecoder.huren(""))
            .into(binding.img)
        binding.startTime.text = DateUtils.getDateNow2()

        adapter = HobbyRecordMonthAdapter(viewData)
        binding.recycler.layoutManager = GridLayoutManager(this,7)
        binding.recycler.adapter = adapter

        bindingTextList = mutableListOf(binding.text1,binding.text2,binding.text3,binding.text4,binding.text5,
            binding.text6,binding.text7)

        if(intent.getIntExtra(StringDecoder.huren(""),-1) == 1){
            val index = intent.getIntExtra(StringDecoder.huren(""),0)
            editPosition = index
            val data = GoodDeedsRecordViewModel().getHobbyList(this)[index]
            binding.name.setText(data.name)
            if(data.isWeek){
                binding.week.isChecked = true
                binding.asd.visibility = View.VISIBLE
                binding.recycler.visibility = View.INVISIBLE
                val layoutParams = binding.container2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dpToPx(110)
                binding.container2.layoutParams = layoutParams

                weekList.clear()
                Collections.fill(textFlagList, false)
                data.slicing.forEach {
                    if(it in 0..6){
                        textFlagList[it] = true
                        weekList.add(it)
                        bindingTextList[it].setBackgroundColor(Color.parseColor(viewData.themeColor))
                        bindingTextList[it].setTextColor(Color.parseColor(StringDecoder.huren("")))
                    }
                }

                initList()
            }else{
                binding.month.isChecked = true
                binding.asd.visibility = View.INVISIBLE
                binding.recycler.visibility = View.VISIBLE
                val layoutParams = binding.container2.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dpToPx(280)
                binding.container2.layoutParams = layoutParams

                initList()
                list.forEach {
                    it.state = data.slicing.contains(it.date)
                }
                adapter.setList(list)
            }
            during = data.during
            when(data.during){
                1->{
                    binding.morning.isChecked = true
                }
                2->{
                    binding.afternoon.isChecked = true
                }
                3->{
                    binding.night.isChecked = true
                }
            }
            binding.startTime.text = data.startTime
        }else{
            binding.morning.isChecked = true
            binding.month.isChecked = true
            binding.asd.visibility = View.INVISIBLE
            binding.recycler.visibility = View.VISIBLE
            val layoutParams = binding.container2.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = dpToPx(280)
            binding.container2.layoutParams = layoutParams

            initList()

            resetWeekSelection()
        }

    }

    // Clears the selected weekdays and restores the default look of the day buttons
    private fun resetWeekSelection(){
        weekList.clear()
        Collections.fill(textFlagList, false)
        bindingTextList.forEach {
            it.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
            it.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }
    }
}
