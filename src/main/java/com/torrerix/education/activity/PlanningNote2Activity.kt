/*
 * Loads all note books from PlanningNoteViewModel and picks the note at the given book and note
 * index. It shows the note's title, its date, and its lines joined with newlines. The note object
 * sits inside list, so onPause writes the edited title and text into it and saves the whole list.
 * An out-of-range index throws when the note is looked up.
 */
package com.torrerix.education.activity

import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.PlanNoteBookData
import com.torrerix.education.data.PlanNoteData
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.databinding.EducationActivityPlanningNote2Binding
import com.torrerix.education.viewmodel.PlanningNoteViewModel
import unnamed.StringDecoder

/** One note of a book (book and note index as PlanningNote1Activity sends them): its title and text, kept on pause. */
class PlanningNote2Activity : BaseActivity<EducationActivityPlanningNote2Binding>() {
    private val viewModel = PlanningNoteViewModel()
    private lateinit var list: MutableList<PlanNoteBookData>
    private lateinit var note: PlanNoteData

    override fun createViewBinding() = EducationActivityPlanningNote2Binding.inflate(layoutInflater)

    override fun onViewInflate() {
        val viewData = intent.getSerializableExtra(StringDecoder.decode("")) as PlanningNoteViewData
        val book = intent.getIntExtra(StringDecoder.decode(""), 0)
        val index = intent.getIntExtra(StringDecoder.decode(""), 0)
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        list = viewModel.getNoteBooks(this)
        note = list[book].noteList[index]
        binding.title.setText(note.title)
        binding.date.text = note.date
        // Each stored entry becomes one text line. onPause splits on newlines again, so empty text
        // comes back as a single empty line.
        binding.content.setText(note.list.joinToString("\n"))
        binding.back.setOnClickListener { finish() }
    }

    /**
     * Runs on every pause, including leaving through back, so edits are stored without a save
     * button. The date is shown but never changed.
     */
    override fun onPause() {
        super.onPause()
        note.title = binding.title.text.toString()
        note.list = binding.content.text.toString().split("\n").toMutableList()
        viewModel.saveAllNoteBook(this, list)
    }
}
