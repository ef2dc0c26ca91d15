package com.torrerix.education.activity

import android.graphics.Color
import android.widget.Toast
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.dialog.DatePickerDialog
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.Dateinfo
import com.torrerix.education.data.GoldTopTimerData
import com.torrerix.education.data.GoldTopTimerViewData
import com.torrerix.education.databinding.EducationActivityGoldTopTimerBinding
import com.torrerix.education.viewmodel.GoldTopViewModel
import unnamed.StringDecoder
import java.util.Calendar

class GoldTopTimerActivity : BaseActivity<EducationActivityGoldTopTimerBinding>() {


    // 日期选择相关变量
    private var currentDate: Dateinfo? = null

    // viewmodel
    private lateinit var viewModel: GoldTopViewModel;


    /**
     * 初始化View
     */
    private fun initView() {

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val data = intent.getSerializableExtra(StringDecoder.huren(""))
            ?: throw NullPointerException(StringDecoder.huren(""))
        // 背景图和主题颜色
        val viewData = (data as GoldTopTimerViewData)
        binding.yes.setBackgroundColor(Color.parseColor(viewData.themeColor))
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)

        // 直接根据type确定操作模式
        val type = intent.getIntExtra(StringDecoder.huren(""), -1)
        val isEditMode = type == 2

        if (isEditMode) {
            // 处理编辑模式
            val task =
                intent.getSerializableExtra(StringDecoder.huren("")) as GoldTopTimerData?
                    ?: throw NullPointerException(StringDecoder.huren(""))
            // 填充数据到UI
            binding.nameEdit.setText(task.name)
            binding.beizhu.setText(task.beizhu)
            editPosition = intent.getIntExtra(StringDecoder.huren(""), -1)

            // 直接使用intent传递的结束时间
            currentDate = task.endTime
            // 更新日期显示
            binding.dateEdit.text = "${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日"


        } else {
            // 处理新增模式
            // 获取当前日期并加一天
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            currentDate = Dateinfo(
                year = calendar.get(Calendar.YEAR),
                monthOfYear = calendar.get(Calendar.MONTH),
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            )
            // 更新日期显示
            binding.dateEdit.text = "${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日"
        }
    }

    // 编辑模式所需变量
    private var editPosition = -1


    /**
     * 保存任务
     */
    private fun saveTask() {
        val name = binding.nameEdit.text.toString().trim()
        val remark = binding.beizhu.text.toString().trim()
        // 验证目标名称
        if (name.isBlank()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }
        val date = currentDate ?: run {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }
        // 构建任务数据
        val data = GoldTopTimerData(
            name = name,
            endTime = date,
            beizhu = remark,
        )

        // 根据模式保存任务
        val type = intent.getIntExtra(StringDecoder.huren(""), -1)
        if (type == 2 && editPosition != -1) {
            // 编辑模式：更新现有任务
            viewModel.updateList(this, data, editPosition)
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        } else {
            // 新增模式：添加新任务
            viewModel.saveLikeList(this, data)

            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        }
        finish()
    }


    private fun setupListeners() {
        binding.dateEdit.setOnClickListener {
            showDatePickerDialog()
        }

        binding.yes.setOnClickListener {
            saveTask()
        }

        binding.back.setOnClickListener {
            finish()
        }
    }

    private fun showDatePickerDialog() {
        DatePickerDialog(this) { dateInfo ->
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DATE)

            val futureDate = dateInfo.year > currentYear ||
                    (dateInfo.year == currentYear && dateInfo.monthOfYear > currentMonth) ||
                    (dateInfo.year == currentYear && dateInfo.monthOfYear == currentMonth && dateInfo.dayOfMonth > currentDay)
            if (futureDate) {
                currentDate = Dateinfo(dateInfo.year, dateInfo.monthOfYear, dateInfo.dayOfMonth)
                // 更新日期显示
                binding.dateEdit.text = "${currentDate?.year}年${currentDate?.monthOfYear?.plus(1)}月${currentDate?.dayOfMonth}日"
            } else {
                Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            }

        }.show()
    }


    override fun onViewInflate() {
        // 初始化 viewmodel
        viewModel = GoldTopViewModel();
        // 初始化View
        initView()

        // 初始化数据
        initData()


        // 设置监听器
        setupListeners()
    }

    override fun createViewBinding(): EducationActivityGoldTopTimerBinding {
        return EducationActivityGoldTopTimerBinding.inflate(layoutInflater)
    }
}
