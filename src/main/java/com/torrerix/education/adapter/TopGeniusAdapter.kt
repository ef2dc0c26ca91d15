/*
 * Shows answer options as coloured text cells and reports clicks. Each QueItem supplies its option
 * text and a selected flag. A selected cell gets a fixed highlight colour, and the others take
 * data.itemColor. Clicks pass the row position and option text to onItemClicked. The adapter never
 * changes isSelected itself, so a new selection shows only after updateItems replaces the list and
 * rebinds all rows.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.education.R
import com.torrerix.education.data.TopGeniusIQViewData
import com.torrerix.education.view.TopGeniusIQView
import unnamed.StringDecoder

class TopGeniusAdapter(
    private var items: List<TopGeniusIQView.QueItem>,
    private var data: TopGeniusIQViewData,
    private val onItemClicked: (Int, String) -> Unit
) : RecyclerView.Adapter<TopGeniusAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<TopGeniusIQView.QueItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // data.itemColor must be a colour string that Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        holder.textView.setBackgroundColor(Color.parseColor(data.itemColor) )
        holder.textView.text = items[holder.adapterPosition].option
        if(items[holder.adapterPosition].isSelected){
            holder.textView.setBackgroundColor(Color.parseColor(StringDecoder.huren("ZFpUAjdFOQ==")))
        }else{
            holder.textView.setBackgroundColor(Color.parseColor(data.itemColor))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.education_top_genius_item, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once per holder and reads layoutPosition at click time, so a
        // recycled holder reports its current row. A holder with no position is ignored.
        holder.itemView.setOnClickListener {
            val position = holder.layoutPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(position,items[position].option)
        }
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.top_genius_item)!!
    }
}
