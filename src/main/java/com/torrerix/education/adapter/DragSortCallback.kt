/*
 * An ItemTouchHelper callback for WrongNotesSubjectAdapter: it allows long-press dragging in all
 * four directions while allowDrag is on, never lets the item at adapter position 0 move or be
 * displaced, and swaps items as the drag passes over them. When a drag ends, onSorted receives the
 * adapter's current list.
 */
package com.torrerix.education.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.education.data.SubjectWithNoteCount

/** Drag to reorder the subjects in manage mode; the add tile (first) stays put. onSorted gets the new order. */
class DragSortCallback(
    private val adapter: WrongNotesSubjectAdapter,
    private val onSorted: (List<SubjectWithNoteCount>) -> Unit
) : ItemTouchHelper.Callback() {
    /**
     * Dragging is off until setAllowDrag(true) is called; both long-press and movement flags
     * depend on it.
     */
    private var allowDrag = false

    fun setAllowDrag(allowDrag: Boolean) {
        this.allowDrag = allowDrag
    }

    override fun isLongPressDragEnabled() = allowDrag

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags make ItemTouchHelper ignore the drag, whether dragging is off or the row is
        // position 0.
        if (!allowDrag || viewHolder.bindingAdapterPosition == 0) return makeMovementFlags(0, 0)
        val all = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(all, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val to = target.bindingAdapterPosition
        // A target at position 0, or NO_POSITION (-1), is refused, so nothing can be swapped into
        // the first slot.
        if (to <= 0) return false
        // onMove fires each time the dragged row passes another, so a move from 3 to 1 is done as
        // 3↔2, then 2↔1.
        adapter.swapItems(viewHolder.bindingAdapterPosition, to)
        return true
    }

    /**
     * Swiping is disabled in isItemViewSwipeEnabled, so nothing is done here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs when the drag is released, so onSorted gets the list once per drag, after
        // every swap.
        onSorted(adapter.getCurrentList())
    }
}
