package com.torrerix.education.activity

import android.graphics.Color
import android.widget.Toast
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.dialog.DatePickerDialog
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.Dateinfo
import com.torrerix.education.data.GoldTopTimerData
import com.torrerix.education.data.GoldTopTimerViewData
import com.torrerix.education.databinding.EducationActivityStepGreatBinding
import com.torrerix.education.viewmodel.GoldTopViewModel
import java.util.Calendar
import unnamed.StringDecoder

class StepGreatActivity :BaseActivity<EducationActivityStepGreatBinding>(){

    private lateinit var viewModel: GoldTopViewModel
    private var editPosition = -1
    private var currentDate: Dateinfo? = null

    override fun onViewInflate() {
        viewModel = GoldTopViewModel()
        initView()
        initData()
        setupListeners()
    }

    private fun initView() {
    }

    private fun initData() {
      val data =  intent.getSerializableExtra(StringDecoder.huren("")).let {
            if (it==null){
                throw (NullPointerException(StringDecoder.huren("")))
            }else{
                (it as GoldTopTimerViewData)
            }
        }
        binding.yes.setBackgroundColor(Color.parseColor(data.themeColor))
        GlideUtils.setBackgroundImg(data.bgImgUrl,binding.root)
        // 检查是否是编辑模式
        val type = intent.getIntExtra(StringDecoder.huren(""), -1)
        if (type == 2) {

            val task = intent.getSerializableExtra(StringDecoder.huren("")).let {
                if (it==null){
                    throw (NullPointerException(StringDecoder.huren("")))
                }else{
                    (it as GoldTopTimerData)
                }
            }
            editPosition = intent.getIntExtra(StringDecoder.huren(""), -1)
            binding.nameEdit.setText(task.name)
            binding.beizhu.setText(task.beizhu)
            currentDate = task.endTime
            binding.dateEdit.setText("${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日")
        } else {
            // 默认设置为次日
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            currentDate = Dateinfo(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            binding.dateEdit.setText("${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日")
        }
    }

    private fun setupListeners() {
        // 日期选择
        binding.dateEdit.setOnClickListener {
            showDatePickerDialog()
        }

        // 确认按钮
        binding.yes.setOnClickListener {
            saveTask()
        }

        // 返回按钮
        binding.back.setOnClickListener {
            finish()
        }
    }

    private fun showDatePickerDialog() {
        val datePickerDialog = DatePickerDialog(this) { info ->
            // 检查日期是否在未来
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

            if (info.year < currentYear ||
                (info.year == currentYear && info.monthOfYear < currentMonth) ||
                (info.year == currentYear && info.monthOfYear == currentMonth && info.dayOfMonth <= currentDay)
            ) {
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                return@DatePickerDialog
            }

            currentDate = Dateinfo(info.year, info.monthOfYear, info.dayOfMonth)
            binding.dateEdit.setText("${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日")
        }
        datePickerDialog.show()
    }


    private fun saveTask() {
        val name = binding.nameEdit.text.toString().trim()
        val remark = binding.beizhu.text.toString().trim()

        if (name.isBlank()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }

        if (currentDate == null) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }

        val task = GoldTopTimerData(name,currentDate!!,remark)

        val type = intent.getIntExtra(StringDecoder.huren(""), -1)
        if (type == 2 && editPosition != -1) {
            // 编辑模式
            viewModel.updateList(this, task, editPosition)
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        } else {
            // 新增模式
            viewModel.saveLikeList(this, task)
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        }

        finish()
    }

    override fun createViewBinding(): EducationActivityStepGreatBinding {
        return EducationActivityStepGreatBinding.inflate(layoutInflater)
    }
}
