package com.torrerix.component.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.databinding.ComponentItemWalkEasilyDrinkBinding

/**
 * The day's cups: 1 for a cup drunk, 0 for one still to drink; flag counts the cups drunk. Tapping
 * the next cup to drink fills it and hands the list and the new count to onDrink.
 */
class WalkEasilyDrinkAdapter(
    private val context: Context,
    flag: Int,
    dataList: MutableList<Int>,
    private val onDrink: (MutableList<Int>, Int) -> Unit
) : RecyclerView.Adapter<WalkEasilyDrinkAdapter.Holder>() {
    class Holder(val binding: ComponentItemWalkEasilyDrinkBinding) : RecyclerView.ViewHolder(binding.root)

    var flag = flag

    /**
     * Setting a new list redraws every row but leaves flag as it was, so set flag to match.
     */
    var dataList = dataList
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ComponentItemWalkEasilyDrinkBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val drunk = dataList[position] == 1
        holder.binding.cup.setBackgroundColor(if (drunk) Color.rgb(30, 136, 229) else Color.rgb(207, 216, 220))
        holder.binding.cup.setOnClickListener {
            // Only the cup at index flag responds, so cups fill in order. With 8 cups and flag 3,
            // tapping cup 3 fills it, flag becomes 4, and onDrink gets the list and 4.
            if (holder.adapterPosition == flag && flag < dataList.size) {
                dataList[flag] = 1
                flag += 1
                notifyItemChanged(holder.adapterPosition)
                onDrink(dataList, flag)
            }
        }
    }
}
