/*
 * Lists wrong-answer notes for one subject, colouring each row's difficulty label and date with
 * the theme colour and formatting the creation date. The list is replaced wholesale through
 * updateNotes, and changeDragState rebinds every row to show or hide its delete button. Delete
 * taps go to the view model, and a tap on the row opens that note in preview mode.
 */
package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View

import com.torrerix.education.data.Difficulty
import com.torrerix.education.data.WrongNotesEntity
import com.torrerix.education.data.WrongNotesSubjectEntity
import com.torrerix.education.data.WrongNotesViewData
import com.torrerix.education.databinding.EducationItemWrongNoteBinding
import com.torrerix.education.view.WrongNotesView
import com.torrerix.education.viewmodel.WrongNotesViewModel

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.StringDecoder

class WrongNotesListAdapter(
    private val viewData: WrongNotesViewData,
    private var notes: List<WrongNotesEntity>,
    private val viewModel: WrongNotesViewModel,
    private val subjectEntity: WrongNotesSubjectEntity
) : BaseViewBindingRecycleViewAdapter<EducationItemWrongNoteBinding>(EducationItemWrongNoteBinding::inflate) {

    /**
     * Controls the delete button of every row; it changes only through changeDragState.
     */
    private var allowDrag: Boolean = true
    /**
     * The pattern comes from a decoded string; one formatter is reused for every bind.
     */
    private val dateFormatter = SimpleDateFormat(StringDecoder.huren("PhceOF4/N1wcDg=="), Locale.getDefault())

    @SuppressLint("NotifyDataSetChanged")
    fun changeDragState(allowDrag: Boolean) {
        this.allowDrag = allowDrag
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notes.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateNotes(newNotes: List<WrongNotesEntity>) {
        this.notes = newNotes
        notifyDataSetChanged()
    }

    override fun onBindViewBinding(binding: EducationItemWrongNoteBinding, position: Int) {
        super.onBindViewBinding(binding, position)
        val note = notes[position]
        // Parsed on every bind; Color.parseColor throws IllegalArgumentException for an
        // unrecognized colour string.
        val themeColor = Color.parseColor(viewData.themeColor)
        binding.difficulty.setBackgroundColor(themeColor)
        binding.date.setTextColor(themeColor)
        // The when covers all three Difficulty values, each mapped to a decoded label.
        binding.difficulty.text = when (note.difficulty) {
            Difficulty.Easy -> StringDecoder.huren("oMDnpPzn")
            Difficulty.Medium -> StringDecoder.huren("o9bKptz7")
            Difficulty.Hard -> StringDecoder.huren("ovXXqOvM")
        }
        binding.date.text = dateFormatter.format(note.createdAt)
        binding.content.text = note.title
        binding.delete.visibility = if (allowDrag) View.VISIBLE else View.GONE
        // Only asks the view model to delete; the row stays until updateNotes receives a list
        // without it.
        binding.delete.setOnClickListener {
            viewModel.deleteNote(note)
        }
        binding.container.setOnClickListener {
            // Opens the tapped note by its id in Preview mode through WrongNotesView's addNote
            // extension on the row's context.
            with(WrongNotesView) { it.context.addNote(
                viewData,
                subjectEntity,
                WrongNotesViewModel.ActionMode.Preview,
                note.id
            ) }
        }
    }
}
