package com.torrerix.education.activity

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.BitmapUtil
import com.torrerix.education.data.SearchQuestionsViewData
import com.torrerix.education.databinding.EducationFragmentPhotoSearchSuccessBinding
import com.torrerix.education.dialog.SearchingDialog
import com.torrerix.education.viewmodel.SearchViewModel
import com.relax.game.utils.util.DateTimeUtil
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class PhotoSearchResultActivity : BaseActivity<EducationFragmentPhotoSearchSuccessBinding>(), SearchingDialog.CancelCallback {

    private val viewModel by lazy { SearchViewModel() }

    private var searchQuestionsViewData: SearchQuestionsViewData? = null

    private var dialog: SearchingDialog? = null

    override fun createViewBinding(): EducationFragmentPhotoSearchSuccessBinding {
        return EducationFragmentPhotoSearchSuccessBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        initDialog(StringDecoder.decode(""), StringDecoder.decode(""))
        initView()
    }

    private fun initDialog(title: String, btnContent: String) {
        if (dialog?.isShowing == true) dialog?.dismiss()
        dialog = SearchingDialog(this, title, btnContent, this).apply {
            show()
        }
    }

    private fun initView() {
        val path = intent?.getStringExtra(StringDecoder.decode(""))
        val data = intent.getSerializableExtra(StringDecoder.decode(""))
        searchQuestionsViewData = data as SearchQuestionsViewData
        path?.let {
            Glide.with(this).load(BitmapUtil.uriToBitmap(this, it)).into(binding.questionIv)
            Glide.with(this).load(BitmapUtil.uriToBitmap(this, it)).into(binding.searchSuccessIv)
        }
        searchQuestionsViewData?.let { searchQuestionsViewData ->
            binding.sure.setBackgroundColor(Color.parseColor(searchQuestionsViewData.themeColor ?: StringDecoder.decode("")))
            this.searchQuestionsViewData?.takePhotoCount?.toInt()?.let {
                // 判断是不是同一天
                if (DateTimeUtil.isToday(KVUtil.getInstance(this).getLong(StringDecoder.decode(""), System.currentTimeMillis()))) {
                    // 搜索次数
                    val currentCount = KVUtil.getInstance(this).getInt(StringDecoder.decode(""), 0)
                    val needCount = this.searchQuestionsViewData?.takePhotoCount?.toInt()
                    if (currentCount < needCount!!) {
                        if (path != null) {
                            BitmapUtil.uriToBitmap(this, path)?.let {
                                viewModel.getPhotoSearchHttpResult(BitmapUtil.bitmapToCleanBase64(it))
                                KVUtil.getInstance(this).putLong(StringDecoder.decode(""), System.currentTimeMillis())
                                KVUtil.getInstance(this).putInt(StringDecoder.decode(""), KVUtil.getInstance(this).getInt(StringDecoder.decode(""), 0) + 1)
                            }
                        } else {
                            initDialog(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                    } else {
                        initDialog(StringDecoder.decode(""), StringDecoder.decode(""))
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                } else {
                    if (path != null) {
                        BitmapUtil.uriToBitmap(this, path)?.let {
                            viewModel.getPhotoSearchHttpResult(BitmapUtil.bitmapToCleanBase64(it))
                            KVUtil.getInstance(this).putLong(StringDecoder.decode(""), System.currentTimeMillis())
                            KVUtil.getInstance(this).putInt(StringDecoder.decode(""), 1)
                        }
                    } else {
                        initDialog(StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                }
            }
        }
        viewModel.searchResultData.observe(this) {
            if (it == null || it.isEmpty()) {
                initDialog(StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                dialog?.dismiss()
                binding.questionIv.visibility = View.GONE
            }
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.sure.setOnClickListener {
            finish()
        }
    }

    override fun onCancel() {
        finish()
    }
}
