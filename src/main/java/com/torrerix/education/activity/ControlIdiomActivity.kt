package com.torrerix.education.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.adapter.ControlIdiomAdapter
import com.torrerix.education.data.DailyIdiomData
import com.torrerix.education.data.DailyNewIdiomViewData
import com.torrerix.education.databinding.EducationActivityControllIdiomBinding
import com.torrerix.education.viewmodel.DailyNewIdiomViewModel
import com.page.travel.util.GlideUtils
import unnamed.StringDecoder

class ControlIdiomActivity : BaseActivity<EducationActivityControllIdiomBinding>() {

    override fun onViewInflate() {
        val viewData = (intent.getSerializableExtra(
            StringDecoder.huren(
                ""
            )
        )
            ?: throw NullPointerException(
                StringDecoder.huren("")
            )) as DailyNewIdiomViewData
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        val controlList: MutableList<DailyIdiomData> = DailyNewIdiomViewModel().getControlList(this)
        if (controlList.isEmpty()) {
            binding.tip.visibility = View.VISIBLE
        } else {
            val viewData = (intent.getSerializableExtra(
                StringDecoder.huren(
                    ""
                )
            )
                ?: throw NullPointerException(
                    StringDecoder.huren("")
                )) as DailyNewIdiomViewData
            val adapter = ControlIdiomAdapter(viewData)
            adapter.setList(controlList)
            binding.recycler.adapter = adapter
            binding.recycler.layoutManager = LinearLayoutManager(this)
        }
    }

    override fun createViewBinding(): EducationActivityControllIdiomBinding {
        return EducationActivityControllIdiomBinding.inflate(layoutInflater)
    }

}
