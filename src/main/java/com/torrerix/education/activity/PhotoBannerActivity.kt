/*
 * Shows the stored photo list in a banner over the page's background image. A successful gallery
 * pick appends the picture's URI string to the list, which is read fresh from
 * GoodDeedsRecordViewModel; the list is then saved and handed to the adapter.
 */
package com.torrerix.education.activity

import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.fileSelection.SelectPicture
import com.torrerix.education.databinding.EducationActivityPhotoBannerBinding
import com.torrerix.education.viewmodel.GoodDeedsRecordViewModel
import unnamed.StringDecoder

/** The photos of the good-deeds record as a banner; the add button picks one more from the gallery. */
class PhotoBannerActivity : BaseActivity<EducationActivityPhotoBannerBinding>() {
    private val model = GoodDeedsRecordViewModel()
    /**
     * lateinit because it is assigned only in onViewInflate, while the pick callback also uses it.
     */
    private lateinit var adapter: GoodDeedsRecordBannerAdapter

    private val pick = registerForActivityResult(SelectPicture()) { result ->
        if (result.isSuccess && result.uri != null) {
            // The list is reloaded rather than taken from the adapter, so the save keeps whatever
            // is already stored.
            val list = model.getPhotoList(this)
            list.add(result.uri.toString())
            model.savePhotoList(this, list)
            adapter.setList(list)
        }
    }

    override fun createViewBinding() = EducationActivityPhotoBannerBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        val viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        binding.back.setOnClickListener { finish() }
        binding.add.setOnClickListener { pick.launch(null) }
        adapter = GoodDeedsRecordBannerAdapter(this, model.getPhotoList(this))
        binding.banner.addBannerLifecycleObserver(this).setAdapter(adapter)
    }
}
