/*
 * Collects gallery pictures in a two-column grid. On save, the pictures and the remark text become
 * one ErrorNoteBooksData stamped with the current time, which is stored through
 * ErrorNoteBooksViewModel; an EventBus event is then posted and the screen closes. The adapter's
 * data is the only record of the picked pictures, and nothing is stored before save is tapped.
 */
package com.torrerix.education.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.fileSelection.SelectPicture
import com.torrerix.education.R
import com.torrerix.education.adapter.ErrorNoteBooksAddAdapter
import com.torrerix.education.data.ErrorNoteBooksAddContent
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.databinding.EducationActivityErrorNotebooksAddBinding
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoder

/** Adds a photo note to the error notebook: pictures picked from the gallery and a remark, saved as one native note. */
class ErrorNoteBooksAddActivity : BaseActivity<EducationActivityErrorNotebooksAddBinding>() {
    private val viewModel = ErrorNoteBooksViewModel()
    private val photoAdapter = ErrorNoteBooksAddAdapter()

    /**
     * registerForActivityResult has to be called while the activity is being constructed, which is
     * why it is a field initializer. A failed pick, or one with no URI, leaves the grid unchanged.
     */
    private val pick = registerForActivityResult(SelectPicture()) { result ->
        if (result.isSuccess && result.uri != null) {
            photoAdapter.addData(
                ErrorNoteBooksAddContent(ErrorNoteBooksData.NotesUrls(result.uri.toString()), R.layout.education_item_notebooks_iv_large)
            )
        }
    }

    override fun createViewBinding() = EducationActivityErrorNotebooksAddBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        binding.back.setOnClickListener { finish() }
        binding.rvPhoto.layoutManager = GridLayoutManager(this, 2)
        binding.rvPhoto.adapter = photoAdapter
        binding.add.setOnClickListener { pick.launch(null) }
        binding.save.setOnClickListener {
            // The urls keep the order in which the pictures were added. With no pictures the note
            // is saved with an empty list.
            val urls = photoAdapter.data.map { it.content }.toMutableList()
            // The first argument is the current time in milliseconds. The type is fixed to the
            // native kind that the view model's NATIVE_LOAD also names.
            val note = ErrorNoteBooksData(System.currentTimeMillis(), ErrorNoteBooksEnum.NATIVE_LOAD, binding.edRemark.text.toString(), urls = urls)
            viewModel.saveErrorNoteBooksList(this, viewModel.NATIVE_LOAD, note)
            // the notebook refreshes on the event it listens for
            EventBus.getDefault().post(BaseEventData(StringDecoder.judge("")))
            finish()
        }
    }
}
