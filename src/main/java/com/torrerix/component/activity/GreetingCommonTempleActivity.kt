package com.torrerix.component.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.Glide
import com.torrerix.component.data.GreetingCardTempleData
import com.torrerix.component.data.GreetingCardTempleViewData
import com.torrerix.component.data.GreetingData
import com.torrerix.component.databinding.ComponentActivityGreetingCommonTempleTypeBinding
import com.torrerix.component.util.BitmapUtil
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TorreRixAuditImageUtil
import com.torrerix.component.util.PermissionUtil
import com.torrerix.component.util.fileSelection.SelectPicture
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class GreetingCommonTempleActivity : BaseActivity<ComponentActivityGreetingCommonTempleTypeBinding>() {
    private var itemTemple: GreetingCardTempleData.TempleData? = null
    private var selectPhotoUri: Uri? = null
    private var viewData: GreetingCardTempleViewData? = null

    private var isIvPhoto1 = true
    private val searchPicLauncher: ActivityResultLauncher<Unit?> = registerForActivityResult(SelectPicture()) {
        if (it.isSuccess && it.uri != null) {
            val uri = it.uri
            selectPhotoUri = uri
            val bitmap = BitmapUtil.uriToBitmap(this, uri.toString())
            if (bitmap != null) {
                if (isIvPhoto1) {
                    Glide.with(this).load(bitmap).into(binding.ivPhoto1)
                } else {
                    Glide.with(this).load(bitmap).into(binding.ivPhoto2)
                }
            }

        }
    }

    override fun createViewBinding(): ComponentActivityGreetingCommonTempleTypeBinding {
        return ComponentActivityGreetingCommonTempleTypeBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        initView()
        initData()
    }

    private fun downLoad() {
        if (PermissionUtil.isGranted(this, StringDecoder.decode(""))) {
            binding.scView.scrollTo(0, 0)
            TorreRixAuditImageUtil.saveScrollViewToGallery(this, binding.scView)
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        } else {
            PermissionUtil.requestPermission(
                this,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ) {
                binding.scView.scrollTo(0, 0)
                TorreRixAuditImageUtil.saveScrollViewToGallery(this, binding.scView)
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initData() {
        val data = GreetingData.dataMap[viewData?.type]
        binding.tv1.text = data?.title
        binding.tv6.text = data?.statement
    }

    private fun initView() {
        viewData = intent.getSerializableExtra(StringDecoder.decode("")) as GreetingCardTempleViewData
        itemTemple = intent.getSerializableExtra(StringDecoder.decode("")) as GreetingCardTempleData.TempleData

        val viewData = viewData ?: return
        val itemTemple = itemTemple ?: return
        binding.apply {
            tv1.setThemeColor(viewData.themeColor)
            tv4.setThemeColor(viewData.themeColor)
            tv5.setThemeColor(viewData.themeColor)
            tv6.setThemeColor(viewData.themeColor)
            downLoad.setTextColor(Color.parseColor(viewData.themeColor))
            GlideUtils.setBackgroundImg(itemTemple.templeBgImg, ivBg)
            if (viewData.bgImgUrl.isNotBlank()) {
                GlideUtils.setBackgroundImg(viewData.bgImgUrl, root)
            } else {
                val startColor = Color.parseColor(viewData.bgColorStart)
                val endColor = Color.parseColor(viewData.bgColorEnd)
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
                binding.root.background = gradientDrawable
            }
        }
        binding.ivPhoto1.setOnClickListener {
            isIvPhoto1 = true
            searchPickPicture()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivPhoto2.setOnClickListener {
            isIvPhoto1 = false
            searchPickPicture()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.back.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.downLoad.setOnClickListener {
            downLoad()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun searchPickPicture() {
        PermissionUtil.requestPermission(
            this, StringDecoder.decode(""),
            StringDecoder.decode("")
        ) {
            searchPicLauncher.launch(null)
        }
    }
}
