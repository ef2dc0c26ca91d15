/*
 * Exposes the wrong-notes book from the dao as LiveData and runs every write in viewModelScope
 * coroutines, so pending writes are cancelled with the ViewModel. The subject list is fixed at
 * creation, while the notes list follows whichever subject id was last set; none of the write
 * methods set LiveData themselves.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.torrerix.education.data.SubjectWithNoteCount
import com.torrerix.education.data.WrongNoteWithPicturesAndSubject
import com.torrerix.education.data.WrongNotesDefaultData
import com.torrerix.education.data.WrongNotesEntity
import com.torrerix.education.data.WrongNotesPictureEntity
import com.torrerix.education.data.WrongNotesSubjectEntity
import com.torrerix.education.db.notes.WrongNotesDao
import kotlinx.coroutines.launch

/** Subjects, notes and pictures of the wrong-notes book, kept in Room through the dao. */
class WrongNotesViewModel(private val dao: WrongNotesDao) : ViewModel() {
    enum class ActionMode { Add, Edit, Preview }

    /** Manage mode (subjects) or edit mode (notes). */
    val allowDrag = MutableLiveData(false)
    val subjectsWithNoteCount: LiveData<List<SubjectWithNoteCount>> = dao.getSubjectsWithNoteCount()
    val defaultData = MutableLiveData<MutableList<WrongNotesDefaultData>>()

    /**
     * Empty until initNotesWithPicturesAndSubjects runs, so the notes LiveData emits nothing
     * before then; each new id swaps in a fresh dao query.
     */
    private val subjectId = MutableLiveData<Long>()
    val notesWithPicturesAndSubjects: LiveData<List<WrongNoteWithPicturesAndSubject>> =
        subjectId.switchMap { dao.getNotesWithPicturesBySubject(it) }

    fun changeDragState() {
        // Toggles dragging on and off; a null value counts as off.
        allowDrag.value = allowDrag.value != true
    }

    fun initNotesWithPicturesAndSubjects(subjectId: Long) {
        this.subjectId.value = subjectId
    }

    fun addSubject(subject: WrongNotesSubjectEntity) {
        viewModelScope.launch { dao.insertSubjectAndShift(subject) }
    }

    /** Stores the shown order: the first subject shown gets the highest position (the add tile is skipped). */
    fun updateOrder(list: List<SubjectWithNoteCount>) {
        val subjects = list.filter { it.noteCount != -1 }.map { it.subject }
        viewModelScope.launch {
            // Example: subjects shown as A, B, C get positions 2, 1, 0 and go to the dao in one
            // update; copy keeps all their other fields.
            dao.updateSubjects(subjects.mapIndexed { index, subject -> subject.copy(position = subjects.size - 1 - index) })
        }
    }

    fun deleteSubject(subject: WrongNotesSubjectEntity) {
        viewModelScope.launch { dao.deleteSubjectAndShift(subject) }
    }

    fun deleteNote(note: WrongNotesEntity) {
        viewModelScope.launch { dao.deleteNote(note) }
    }

    fun deletePicture(picture: WrongNotesPictureEntity) {
        viewModelScope.launch { dao.deletePictureById(picture.id) }
    }
}

/**
 * Creates WrongNotesViewModel for any requested class; the unchecked cast is right only when that
 * class is the one asked for.
 */
class WrongNotesViewModelFactory(private val dao: WrongNotesDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WrongNotesViewModel(dao) as T
}
