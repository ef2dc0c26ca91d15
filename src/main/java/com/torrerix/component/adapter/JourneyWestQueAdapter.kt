/*
 * Holds a list of WestQueItem that the owner swaps through updateItems, and reports each tap as
 * the row's current position plus its option text. The colours follow only the item fields, so the
 * owner sets isCorrect and isSelected and hands over a new list.
 */
package com.torrerix.component.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.databinding.ComponentItemJourneyWestBinding
import com.torrerix.component.view.JourneyWestQueView.WestQueItem

/** The options of a quiz question; once answered, the right one shows green and a wrong pick red. */
class JourneyWestQueAdapter(
    private var items: List<WestQueItem>,
    private val onClick: (Int, String) -> Unit
) : RecyclerView.Adapter<JourneyWestQueAdapter.Holder>() {
    class Holder(val binding: ComponentItemJourneyWestBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateItems(items: List<WestQueItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ComponentItemJourneyWestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.option.text = item.option
        holder.binding.option.setBackgroundColor(
            when {
                item.isCorrect == true -> Color.rgb(67, 160, 71)
                item.isSelected -> Color.rgb(229, 57, 53)
                else -> Color.rgb(236, 239, 241)
            }
        )
        // The position is read at tap time, so it matches the list after updates.
        holder.binding.option.setOnClickListener { onClick(holder.adapterPosition, item.option) }
    }
}
