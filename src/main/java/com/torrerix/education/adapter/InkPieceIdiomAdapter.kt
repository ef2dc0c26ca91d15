/*
 * Shows InkPieceIdiomView.Item options as tappable pieces whose images and text colour come from
 * an optional InkPieceIdiomViewData. The adapter works on the caller's list and changes an item's
 * state when it is tapped. It passes the tapped option to the click callback and then redraws only
 * that row. A piece can be picked only once, and upDateAdapter redraws every row after the list
 * changes elsewhere.
 */
package com.torrerix.education.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrerix.education.R
import com.torrerix.education.data.InkPieceIdiomViewData
import com.torrerix.education.view.InkPieceIdiomView


class InkPieceIdiomAdapter(
    val context: Context,
    val list: MutableList<InkPieceIdiomView.Item>,
    val data: InkPieceIdiomViewData?,
    private val click:(String)->Unit
) : RecyclerView.Adapter<InkPieceIdiomAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both ids must exist in education_ink_piece_item; the !! makes a missing one fail when
         * the holder is created.
         */
        val img: ImageView = view.findViewById(R.id.ink_piece_item_container)!!
        val text: TextView = view.findViewById(R.id.ink_piece_item_text)!!

    }

    interface clickListener {
        fun click(holder: ViewHolder, position: Int)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun upDateAdapter() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        //根据状态切换item图片，0表示未选中，1表示已选中
        if (list[position].state == 0) {
            Glide.with(context).load(data?.itemImgUrl).into(holder.img)
        } else {
            Glide.with(context).load(data?.itemPickedImgUrl).into(holder.img)
        }

        holder.text.text = list[position].option
        holder.text.setTextColor(android.graphics.Color.parseColor(data?.themeColor))
        holder.itemView.setOnClickListener {
            // The callback runs before state becomes 1, so it sees the item still unpicked; after
            // that, further taps on this piece do nothing.
            if (list[position].state != 1)
            {
                click.invoke(list[position].option)
                list[position].state = 1
                notifyItemChanged(position)//只更新当前position处的item,恰好这个item就是我们更换图的item
            }

        }

    }

    fun getClick() = click

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.education_ink_piece_item, parent, false)
        )


}
