package com.torrerix.education.adapter

import android.annotation.SuppressLint
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.torrerix.education.data.WrongNotesPictureEntity
import com.torrerix.education.databinding.EducationItemWrongNotesSelectPicBinding
import com.torrerix.education.viewmodel.WrongNotesViewModel

class WrongNotesSelectPicturesAdapter(
    private val list: MutableList<WrongNotesPictureEntity?> = mutableListOf(null),
    private val viewModel: WrongNotesViewModel,
    private var actionMode: WrongNotesViewModel.ActionMode
) : BaseViewBindingRecycleViewAdapter<EducationItemWrongNotesSelectPicBinding>(EducationItemWrongNotesSelectPicBinding::inflate) {
    private var onAddPictureCallback: (() -> Unit)? = null
    private var edit = true

    fun getPictures() = list.filterNotNull()

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<WrongNotesPictureEntity>) {
        this.list.clear()
        this.list.addAll(list)
        if (this.list.size < 3) this.list.add(null)
        notifyDataSetChanged()
    }

    fun setOnAddPictureCallback(callback: (() -> Unit)?) {
        onAddPictureCallback = callback
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditable(edit: Boolean) {
        this.edit = edit
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setActionMode(actionMode: WrongNotesViewModel.ActionMode) {
        this.actionMode = actionMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewBinding(binding: EducationItemWrongNotesSelectPicBinding, position: Int) {
        super.onBindViewBinding(binding, position)
        val item = list[position]
        if (item == null) {
            Glide.with(binding.picture).clear(binding.picture)
            binding.remove.isInvisible = true
            binding.root.setOnClickListener {
                if (actionMode == WrongNotesViewModel.ActionMode.Preview) return@setOnClickListener
                onAddPictureCallback?.invoke()
            }
            if (actionMode == WrongNotesViewModel.ActionMode.Preview)
                binding.root.isInvisible = true
            else
                binding.root.isVisible = true
        } else {
            Glide.with(binding.picture)
                .load(item.url)
                .into(binding.picture)
            binding.remove.isInvisible = !edit
            binding.root.setOnClickListener(null)
            binding.root.isVisible = true
        }
        binding.remove.setOnClickListener {
            if (actionMode == WrongNotesViewModel.ActionMode.Preview) return@setOnClickListener
            if (actionMode == WrongNotesViewModel.ActionMode.Edit && item != null) {
                viewModel.deletePicture(item)
            }

            removePicture(position)
        }
    }

    // From the third slot on, the entry is cleared back to an empty (add) slot instead of being removed
    @SuppressLint("NotifyDataSetChanged")
    private fun removePicture(position: Int) {
        if (position >= 2) {
            list[position] = null
        } else {
            list.removeAt(position)
            if (list.last() != null) list.add(null)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: WrongNotesPictureEntity) {
        if (list.size < 3) {
            list.add(list.size - 1, item)
        } else {
            list[2] = item
        }
        notifyDataSetChanged()
    }
}
