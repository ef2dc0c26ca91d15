/*
 * Shows one idiom's detail page. The idiom comes as a JSON string extra, and its first four
 * characters go into four tiles, each with the same remote background image. Its explanation,
 * source and example go into scrollable text views. A second JSON extra styles the root
 * background. onViewInflate runs initView, which fills the content, and then initData, which
 * styles the background.
 */
package com.torrerix.education.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.ACommonData
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.databinding.EducationActivityIdiomDetailBinding

import unnamed.StringDecoder

class IdiomDetailActivity : BaseActivity<EducationActivityIdiomDetailBinding>() {
    private fun initData() {
        // A missing extra becomes an empty string, so the blank check skips all styling and the
        // layout keeps its own background.
        val data = intent.getStringExtra(StringDecoder.huren("Iw8TIA==")) ?: ""
        if (data.isNotBlank()) {
            val commonData = Gson().fromJson(data, ACommonData::class.java)
            // An image URL takes priority, and the gradient is used only when both colours are
            // non-blank. For example, bgImgUrl null, start "#FF0000" and end "#0000FF" give a
            // red-to-blue fill from left to right. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!commonData.bgImgUrl.isNullOrBlank()) {
                GlideUtils.setBackgroundImg(commonData.bgImgUrl ?: "", binding.root)
            } else if (!commonData.bgColorStart.isNullOrBlank() && !commonData.bgColorEnd.isNullOrBlank()){
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor(commonData.bgColorStart!!),
                        Color.parseColor(commonData.bgColorEnd!!),
                    )
                )
                binding.root.background = gradientDrawable
            }
        }
    }

    private fun initView() {
        binding.idiomBack.setOnClickListener {
            finish()
        }
        // With a scrolling movement method, each of these text views scrolls its own text when the
        // content is taller than the view.
        binding.idiomExplain.movementMethod = ScrollingMovementMethod.getInstance()
        binding.idiomFrom.movementMethod = ScrollingMovementMethod.getInstance()
        binding.idiomExample.movementMethod = ScrollingMovementMethod.getInstance()
        val data = intent.getStringExtra(StringDecoder.huren("LgoOLhw=")) ?: ""
        if (data.isNotBlank()){
            val idiomStoreData = Gson().fromJson(data, IdiomStoreData::class.java)
            // name must have at least four characters, because each index 0 to 3 fills its own
            // tile. Any characters beyond the fourth are not shown.
            binding.idiom1.idiomTv.text = idiomStoreData.name[0].toString()
            binding.idiom2.idiomTv.text = idiomStoreData.name[1].toString()
            binding.idiom3.idiomTv.text = idiomStoreData.name[2].toString()
            binding.idiom4.idiomTv.text = idiomStoreData.name[3].toString()

            // Glide is bound to the application context, so these loads follow the app's lifecycle
            // rather than this activity's.
            Glide.with(this.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm")).into(binding.idiom1.idiomBg)
            Glide.with(this.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm")).into(binding.idiom2.idiomBg)
            Glide.with(this.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm")).into(binding.idiom3.idiomBg)
            Glide.with(this.applicationContext).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm")).into(binding.idiom4.idiomBg)

            // The three text fields are copied straight from the parsed object.
            binding.idiomExplain.text = idiomStoreData.explain
            binding.idiomExample.text = idiomStoreData.example
            binding.idiomFrom.text = idiomStoreData.from


        }
    }

    /**
     * The content and background steps read separate extras, so either extra can be absent without
     * affecting the other.
     */
    override fun onViewInflate() {
        initView()
        initData()
    }

    override fun createViewBinding(): EducationActivityIdiomDetailBinding {
        return EducationActivityIdiomDetailBinding.inflate(LayoutInflater.from(this))
    }
}
