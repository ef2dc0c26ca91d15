/*
 * Binds each PlanData title to a padded TextView that is the whole row, and reports taps by
 * position, leaving the response to the listener.
 */
package com.torrerix.component.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.data.PlanData

/** The plans, one title a row; a tap goes to the listener. */
class PlanAdapter(private val plans: List<PlanData>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<PlanAdapter.Holder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = plans[position].title
        // The position is read when tapped, not when bound, and is RecyclerView.NO_POSITION for a
        // row being removed.
        holder.title.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }
}
