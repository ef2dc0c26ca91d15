package com.torrerix.education.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.ErrorNoteBooksAddAdapter
import com.torrerix.education.data.ErrorNoteBooksAddContent
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.databinding.EducationActivityErrorNotebooksDetailBinding
import com.page.travel.activity.BaseActivity
import unnamed.StringDecoder

/**
 * 通用错题本 详情页
 **/
class ErrorNoteBooksDetailActivity : BaseActivity<EducationActivityErrorNotebooksDetailBinding>(){

	private var viewData: KnowledgeParkourViewData? = null

	private var itemData: ErrorNoteBooksData? = null

	private val booksAdapter: ErrorNoteBooksAddAdapter by lazy {
		ErrorNoteBooksAddAdapter()
	}


	private fun initAdapter() {
		val mList: ArrayList<ErrorNoteBooksAddContent> = arrayListOf()

		itemData!!.imgUrls.forEach {
			mList.add(
				ErrorNoteBooksAddContent(
					content = ErrorNoteBooksData.NotesUrls(imgUrl = it.imgUrl), layoutRes = R.layout.education_item_notebooks_iv_large
				)
			)
		}

		binding.rvPhoto.layoutManager = GridLayoutManager(
			this, 2
		)
		binding.rvPhoto.adapter = booksAdapter

		booksAdapter.setList(mList)
	}

	@SuppressLint("SetTextI18n")
	private fun initView() {
		viewData ?: return
		itemData ?: return

		binding.apply {
			if(viewData!!.bgImgUrl.isNotBlank()){
				//图片
				GlideUtils.setBackgroundImg(viewData!!.bgImgUrl, binding.root)
			}else{
				//渐变色
				val startColor = Color.parseColor(viewData!!.bgColorStart)
				val endColor = Color.parseColor(viewData!!.bgColorEnd)
				val gradientColors = intArrayOf(startColor, endColor)
				val gradientDrawable = GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, gradientColors
				)
				binding.root.background = gradientDrawable
			}

			binding.back.setOnClickListener {
				finish()
			}
			binding.toolbarTitle.setOnClickListener {
				finish()
			}
			if (itemData!!.imgUrls.size > 0) {
				initAdapter()
			} else {
				photoGp.visibility = View.GONE
			}
			if (itemData!!.recordRemark.isNotEmpty()) {
				edRemark.setText(itemData!!.recordRemark)
			} else {
				remarkGp.visibility = View.GONE
			}
			tvDate.text = StringDecoder.huren("") + DateUtils.getDateFormatYMD(itemData!!.recordDate)
			tvWay.text = StringDecoder.huren("") + itemData!!.recordWay.type
		}
	}

	override fun onViewInflate() {
		viewData = (intent.getSerializableExtra(StringDecoder.huren(""))
			?: throw NullPointerException(StringDecoder.huren(""))) as KnowledgeParkourViewData
		itemData = (intent.getSerializableExtra(StringDecoder.huren(""))
			?: throw NullPointerException(StringDecoder.huren(""))) as ErrorNoteBooksData

		initView()
	}

	override fun createViewBinding(): EducationActivityErrorNotebooksDetailBinding {
		return EducationActivityErrorNotebooksDetailBinding.inflate(layoutInflater)
	}

}
