/*
 * Reads one JiXiangRedBagPackageData from the intent, shows its title, and hands its imgList to a
 * JiXiangRedBagPackageAdapter3 in a three-column grid. Nothing is saved.
 */
package com.torrerix.education.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.adapter.JiXiangRedBagPackageAdapter3
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.databinding.EducationActivityJixiangRed1Binding
import unnamed.StringDecoder

/** One cover package: its title and its covers (the package is the extra JiXiangRedBagPackageView sends last). */
class JiXiangRedBagPackageActivity1 : BaseActivity<EducationActivityJixiangRed1Binding>() {
    override fun createViewBinding() = EducationActivityJixiangRed1Binding.inflate(layoutInflater)

    override fun onViewInflate() {
        // The cast throws if the extra is missing or is not a JiXiangRedBagPackageData.
        val data = intent.getSerializableExtra(StringDecoder.huren("")) as JiXiangRedBagPackageData
        binding.title.text = data.title
        binding.back.setOnClickListener { finish() }
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = JiXiangRedBagPackageAdapter3().apply { setList(data.imgList) }
    }
}
