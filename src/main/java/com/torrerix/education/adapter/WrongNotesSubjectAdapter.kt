package com.torrerix.education.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.torrerix.education.R
import com.torrerix.education.activity.WrongNotesListActivity
import com.torrerix.education.data.SubjectWithNoteCount
import com.torrerix.education.data.WrongNoteSubjectIconType
import com.torrerix.education.data.WrongNotesViewData
import com.torrerix.education.databinding.EducationItemWrongNoteSubjectBinding
import com.torrerix.education.dialog.WrongNotesAddSubjectDialog
import com.torrerix.education.viewmodel.WrongNotesViewModel
import unnamed.StringDecoder

class WrongNotesSubjectAdapter(
    private val viewData: WrongNotesViewData,
    private val dialog: WrongNotesAddSubjectDialog,
    private val viewModel: WrongNotesViewModel,
    private var list : List<SubjectWithNoteCount> = listOf()
) : BaseViewBindingRecycleViewAdapter<EducationItemWrongNoteSubjectBinding>(EducationItemWrongNoteSubjectBinding::inflate) {
    private var allowDrag = true
    private val animatorDuration = 200L

    fun getCurrentList():List<SubjectWithNoteCount> {
        return list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<SubjectWithNoteCount>) {
        this.list = list
        notifyDataSetChanged()
    }
    fun swapItems(from : Int,to : Int) {
        val mutableList = list.toMutableList()
        mutableList.add(to,mutableList.removeAt(from))
        list = mutableList
        notifyItemMoved(from, to)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeDragState(allowDrag: Boolean) {
        this.allowDrag = allowDrag
        notifyDataSetChanged()
    }

    override fun onBindViewBinding(
        binding: EducationItemWrongNoteSubjectBinding,
        position: Int
    ) {
        super.onBindViewBinding(binding, position)
        val item = list[position]
        Glide.with(binding.icon).load(when (item.subject.icon) {
            WrongNoteSubjectIconType.Icon1 -> R.drawable.ic_wrong_notes_1
            WrongNoteSubjectIconType.Icon2 -> R.drawable.ic_wrong_notes_2
            WrongNoteSubjectIconType.Icon3 -> R.drawable.ic_wrong_notes_3
            WrongNoteSubjectIconType.Icon4 -> R.drawable.ic_wrong_notes_4
            WrongNoteSubjectIconType.Icon5 -> R.drawable.ic_wrong_notes_5
            WrongNoteSubjectIconType.Icon6 -> R.drawable.ic_wrong_notes_6
            WrongNoteSubjectIconType.Icon7 -> R.drawable.ic_wrong_notes_7
            WrongNoteSubjectIconType.Icon8 -> R.drawable.ic_wrong_notes_8
            WrongNoteSubjectIconType.Icon9 -> R.drawable.ic_wrong_notes_9
            WrongNoteSubjectIconType.Icon10 -> R.drawable.ic_wrong_notes_10
            WrongNoteSubjectIconType.Icon11 -> R.drawable.ic_wrong_notes_11
            WrongNoteSubjectIconType.Icon12 -> R.drawable.ic_wrong_notes_12
            WrongNoteSubjectIconType.Icon13 -> R.drawable.ic_wrong_notes_13
            WrongNoteSubjectIconType.Icon14 -> R.drawable.ic_wrong_notes_14
            WrongNoteSubjectIconType.Icon15 -> R.drawable.ic_wrong_notes_15
            WrongNoteSubjectIconType.Icon16 -> R.drawable.ic_wrong_notes_16
            WrongNoteSubjectIconType.Icon17 -> R.drawable.ic_wrong_notes_17
            WrongNoteSubjectIconType.Icon18 -> R.drawable.ic_wrong_notes_18
            WrongNoteSubjectIconType.Icon19 -> R.drawable.ic_wrong_notes_19
            WrongNoteSubjectIconType.Icon20 -> R.drawable.ic_wrong_notes_20
            WrongNoteSubjectIconType.IconAdd -> R.drawable.ic_add_cirle
        }).into(binding.icon)
        binding.name.text = item.subject.name
        binding.count.text = buildString {
            append(StringDecoder.decode(""))
            if (item.noteCount > 99) append(StringDecoder.decode("")) else append(item.noteCount)
            append(StringDecoder.decode(""))
        }
        binding.count.isVisible = item.noteCount != -1
        binding.root.setOnClickListener {
            if (item.noteCount == -1) {
                if (viewModel.allowDrag.value == false) {
                    dialog.show()
                }
            } else {
                binding.root.context.apply {
                    startActivity(
                        Intent(this, WrongNotesListActivity::class.java)
                            .putExtra(StringDecoder.decode(""), viewData)
                            .putExtra(StringDecoder.decode(""), item.subject)
                    )
                }
            }
        }
        binding.delete.isVisible = position != 0
        if (allowDrag) show(binding.delete) else hide(binding.delete)
        binding.delete.setOnClickListener {
            if (list.size <= 2) {
                Toast.makeText(it.context, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            viewModel.deleteSubject(item.subject)
        }
    }

    private fun hide(view: View) {
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.scaleX, 0f).apply {
            duration = animatorDuration
        }.start()
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.scaleY, 0f).apply {
            duration = animatorDuration
        }.start()
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.alpha, 0f).apply {
            duration = animatorDuration
        }.start()
    }

    private fun show(view: View) {
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.scaleX, 1f).apply {
            duration = animatorDuration
        }.start()
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.scaleY, 1f).apply {
            duration = animatorDuration
        }.start()
        ObjectAnimator.ofFloat(view, StringDecoder.decode(""), view.alpha, 1f).apply {
            duration = animatorDuration
        }.start()
    }
}
