package com.torrerix.education.activity

import android.view.LayoutInflater
import android.widget.Toast
import com.torrerix.component.ComponentApi
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.databinding.EducationActivityZhengDaContentBinding
import unnamed.StringDecoder.huren

class ZhengDaContentActivity : BaseActivity<EducationActivityZhengDaContentBinding>() {

    private lateinit var tabUrl: String

    override fun onViewInflate() {
        val urlParam = intent.getStringExtra(huren("Mw8FFAMe"))
            ?.takeIf { it.isNotBlank() }

        if (urlParam == null) {
            Toast.makeText(this, huren("odzGp+37k/b1jeSf29vm39rMgdTBlPfdl9bY"), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        tabUrl = urlParam

        supportFragmentManager
            .beginTransaction()
            .replace(binding.root.id, ComponentApi.provideFragment(tabUrl))
            .commit()
    }

    override fun createViewBinding(): EducationActivityZhengDaContentBinding {
        return EducationActivityZhengDaContentBinding.inflate(LayoutInflater.from(this))
    }

}
