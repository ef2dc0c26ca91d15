/*
 * Shows a bottom dialog with a wrapping grid of subject icons, one cell per
 * `WrongNoteSubjectIconType` value except the last declared one. Tapping a cell stores it in
 * `currentType` and redraws every cell, so only the chosen one shows a ring in the theme colour
 * from `viewData`. Confirm passes the choice to the callback registered with `setOnChooseCallback`
 * and closes the dialog, or shows a toast when nothing is chosen. `show()` clears the choice on
 * each opening, so a reopened dialog never keeps the last pick.
 */
package com.torrerix.education.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.component.view.RoundCircleView
import com.torrerix.education.R
import com.torrerix.education.data.WrongNoteSubjectIconType
import com.torrerix.education.databinding.EducationDialogWrongNotesIconsBinding
import unnamed.StringDecoder

class WrongNotesAddIconDialog(context: Context, private val viewData: BaseJsonViewData) :
    BaseDialog<EducationDialogWrongNotesIconsBinding>(context) {

    override fun createViewBinding(): EducationDialogWrongNotesIconsBinding {
        return EducationDialogWrongNotesIconsBinding.inflate(LayoutInflater.from(context))
    }

    override fun getGravity() = Gravity.BOTTOM

    /**
     * Maps each enum value to its drawable. Because the `when` is used as an expression over an
     * enum, it must stay exhaustive, so a new enum value needs a new branch here.
     */
    private val adapter = object :
        BaseQuickAdapter<WrongNoteSubjectIconType, BaseViewHolder>(R.layout.education_item_wrong_note_icon) {
        override fun convert(holder: BaseViewHolder, item: WrongNoteSubjectIconType) {
            holder.setImageResource(
                R.id.icon, when (item) {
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
                }
            )

            holder.getView<RoundCircleView>(R.id.border).apply {
                // `Color.parseColor` throws `IllegalArgumentException` if `themeColor` is not a
                // parseable colour string. It runs on every cell bind.
                setStrokeColor(Color.parseColor(viewData.themeColor))
                // A null `currentType` matches no item, so no ring shows until a cell is tapped.
                visibility = if (item == currentType) View.VISIBLE else View.GONE
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        binding.confirm.setTextColor(Color.parseColor(viewData.themeColor))
        // Cells flow left to right in rows and wrap to a new row when the width is full.
        binding.list.layoutManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        binding.list.adapter = adapter
        // `dropLast(1)` removes whichever constant is declared last in the enum. A value appended
        // at the end would be hidden instead.
        val list = WrongNoteSubjectIconType.values().toList().dropLast(1)
        adapter.setList(list)
        // `position` indexes the same `list` given to the adapter, so it always names the tapped
        // value. The full refresh rebinds every cell, which hides the ring on the previous choice.
        adapter.setOnItemClickListener { _, _, position ->
            currentType = list[position]
            adapter.notifyDataSetChanged()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.confirm.setOnClickListener {
            // The property is copied to a local so the null check smart-casts. A mutable property
            // could not be smart-cast directly.
            val type = currentType
            if (type == null) {
                Toast.makeText(context, StringDecoder.huren("r8HQqPH7nPjRj8KP1NrU"), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // If no callback was registered, the dialog still closes but reports nothing.
            onChooseCallback?.invoke(type)
            dismiss()
        }
    }

    override fun onViewInflate() {
        initView()
    }

    /**
     * Null means no icon is chosen. A tap sets it, and `show()` resets it.
     */
    private var currentType: WrongNoteSubjectIconType? = null
    private var onChooseCallback: ((WrongNoteSubjectIconType) -> Unit)? = null
    fun setOnChooseCallback(action: ((WrongNoteSubjectIconType) -> Unit)?) {
        onChooseCallback = action
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun show() {
        // The reset happens before `super.show()`, and the refresh clears any ring left from an
        // earlier opening.
        currentType = null
        adapter.notifyDataSetChanged()
        super.show()
    }
}
