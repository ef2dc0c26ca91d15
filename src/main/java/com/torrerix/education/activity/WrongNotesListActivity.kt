package com.torrerix.education.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.adapter.WrongNotesListAdapter
import com.torrerix.education.data.WrongNotesSubjectEntity
import com.torrerix.education.data.WrongNotesViewData
import com.torrerix.education.databinding.EducationActivityWrongNotesListBinding
import com.torrerix.education.db.notes.WrongNotesDao
import com.torrerix.education.db.notes.WrongNotesDatabase
import com.torrerix.education.view.WrongNotesView
import com.torrerix.education.viewmodel.WrongNotesViewModel
import com.torrerix.education.viewmodel.WrongNotesViewModelFactory
import unnamed.StringDecoder.huren

class WrongNotesListActivity : BaseActivity<EducationActivityWrongNotesListBinding>() {

    private val dao: WrongNotesDao by lazy {
        WrongNotesDatabase.getInstance(this).dao()
    }

    private val viewModel: WrongNotesViewModel by viewModels {
        WrongNotesViewModelFactory(dao)
    }

    private lateinit var viewData: WrongNotesViewData
    private lateinit var subject: WrongNotesSubjectEntity

    private val noteListAdapter by lazy {
        WrongNotesListAdapter(viewData, emptyList(), viewModel, subject)
    }

    private fun initView() {

        viewData = (intent.getSerializableExtra(huren(""))
                ?: throw NullPointerException(huren("")))
                as WrongNotesViewData
        subject = (intent.getSerializableExtra(huren(""))
                ?: throw NullPointerException(huren("")))
                as WrongNotesSubjectEntity

        binding.back.setOnClickListener { finish() }

        binding.edit.setOnClickListener {
            viewModel.changeDragState()
        }

        viewModel.initNotesWithPicturesAndSubjects(subject.id)

        binding.noteList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.noteList.adapter = noteListAdapter

        binding.add.setOnClickListener {
            with(WrongNotesView) { addNote(viewData, subject, WrongNotesViewModel.ActionMode.Add) }
        }
    }

    private fun observer() {

        viewModel.notesWithPicturesAndSubjects.observe(this) {
            noteListAdapter.updateNotes(it.map { noteWithPicture ->
                noteWithPicture.note
            })

            binding.emptyContainer.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.allowDrag.observe(this) { state ->
            if (!state) {
                binding.edit.text = huren("")
                binding.edit.setTextColor(Color.parseColor(huren("")))
                binding.edit.setBackgroundColor(Color.parseColor(huren("")))
            } else {
                binding.edit.text = huren("")
                binding.edit.setTextColor(Color.WHITE)
                binding.edit.setBackgroundColor(Color.parseColor(viewData.themeColor))
            }
            noteListAdapter.changeDragState(state)
        }
    }


    override fun createViewBinding(): EducationActivityWrongNotesListBinding {
        return EducationActivityWrongNotesListBinding.inflate(LayoutInflater.from(this))
    }

    override fun onViewInflate() {
        initView()
        observer()
    }

}
