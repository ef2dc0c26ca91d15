package com.torrerix.education.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.Toast
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.Event
import com.torrerix.education.data.People
import com.torrerix.education.databinding.EducationActivityGuestsSeatedAddGuestsBinding
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import unnamed.StringDecoder

class GuestsSeatedGuestAddActivity: BaseActivity<EducationActivityGuestsSeatedAddGuestsBinding>() {
    private val viewModel = GuestsSeatedViewModel()
    private lateinit var eventList: List<Event>
    private lateinit var viewData: BaseJsonViewData
    private var code = -1
    private var position = 0
    private var index = 0
    private var gender = ""


    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) { // -1 表示没有选中任何RadioButton
                val radioButton = findViewById<RadioButton>(checkedId)!!
                gender = radioButton.text.toString()
            }
        }

        binding.done.setOnClickListener {
            saveGuestInfo()
        }
    }

    private fun saveGuestInfo() {
        //获取输入框的值，包括名称(必传)、身份/关系、手机号(必传)、座位人数/预记人数(最少为1)、备注（限制200字）
        val name = binding.name.text.toString().trim()
        val relation = binding.relation.text.toString().trim()
        val phone = binding.phNumber.text.toString().trim()
        val numberText = binding.number.text.toString().trim()
        val extra = binding.extra.text.toString().trim()

        // 1、验证必填项

        if (!validateInput(name, phone, gender, numberText)) {
            return
        }
        val number = numberText.toInt()
        val people = People(
            name,
            gender,
            relation,
            false,
            phone,
            number,
            -1,
            extra
        )

        if (code == 1) {
            eventList[position].peopleList[index] = people
        } else {
            eventList[position].peopleList.add(people)
        }
        viewModel.saveEventList(this,eventList)
        Toast.makeText(this, StringDecoder.huren(if (code == 1) "" else ""), Toast.LENGTH_SHORT).show()
        finish()
    }

    //根据性别参数设置相应的单选按钮
    private fun setRadioButtonByGender(gender: String?) {

        if (gender == StringDecoder.huren("")) {
            binding.male.isChecked = true
        } else if (gender == StringDecoder.huren("")) {
            binding.female.isChecked = true
        } else {
            binding.radioGroup.clearCheck()
        }
    }

    private fun validateInput(
        name: String,
        phone: String,
        radio: String,
        numberText: String
    ): Boolean {
        // 检查并处理各种不合法的输入情况

        if (name.isEmpty()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        if (phone.isEmpty()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        if (numberText.isEmpty()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        if (numberText.toInt() < 1) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        if (radio.isEmpty()) {
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        if (binding.extra.length() > 200){
            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return false
        }

        // 如果一切都正确，返回true表示验证通过
        return true

    }

    override fun onViewInflate() {
        eventList = viewModel.getEventList(this)
        viewData = (intent.getSerializableExtra(StringDecoder.huren(""))
            ?: throw NullPointerException(StringDecoder.huren(""))) as BaseJsonViewData

       GlideUtils.setBackgroundImg(viewData.bgImgUrl,binding.root)
        code = intent.getIntExtra(StringDecoder.huren(""),-1)
        position = intent.getIntExtra(StringDecoder.huren(""),0)


        binding.extra.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 获取EditText中的文本长度
                val currentLength = binding.extra.length()

                // 在这里执行对文本长度的更新操作
                // 例如，更新一个TextView来显示文本长度
                binding.extraSize.text = "$currentLength"+StringDecoder.huren("")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要在这里进行操作
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不需要在这里进行操作
            }
        })

        if (code == 1){
            index = intent.getIntExtra(StringDecoder.huren(""),0)
            val people = eventList[position].peopleList[index]
            binding.name.setText(people.name)
            binding.relation.setText(people.relation)
            binding.phNumber.setText(people.phNumber)
            binding.number.setText(people.number.toString())
            binding.extra.setText(people.extra)
            gender = people.gender ?: ""
            setRadioButtonByGender(people.gender)
        }
        initClick()
    }

    override fun createViewBinding() = EducationActivityGuestsSeatedAddGuestsBinding.inflate(layoutInflater)
}
