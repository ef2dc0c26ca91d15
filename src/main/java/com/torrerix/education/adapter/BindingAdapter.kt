package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

open class BindingAdapter<T, VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB,
    private val binder: (
        adapter: BindingAdapter<T, VB>,
        binding: VB,
        item: T,
        itemIndex: Int
    ) -> Unit
) : BaseViewBindingRecycleViewAdapter<VB>(inflate) {
    private var dataList: MutableList<T> = mutableListOf()

    fun addItem(item: T, index: Int = dataList.size) {
        val i = index.coerceIn(0, dataList.size)
        dataList.add(i, item)
        notifyItemInserted(i)
    }

    fun addItems(newItems: List<T>, startIndex: Int = dataList.size) {
        val index = startIndex.coerceIn(0, dataList.size)
        dataList.addAll(index, newItems)
        notifyItemRangeInserted(index, newItems.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getDataList(): List<T> {
        return dataList
    }

    override fun getItemCount(): Int = dataList.size

    fun removeItem(item: T) {
        val index = dataList.indexOf(item)

        if (index != -1) {
            removeItemAt(index)
        }
    }

    fun removeItemAt(index: Int) {
        if (index in 0..dataList.size - 1) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<T>) {
        this.dataList = dataList.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewBindingRecycleViewAdapter.ViewBindingViewHolder<VB>, position: Int) {
        val item = dataList[position]
        binder(this, holder.binding, item, position)
    }
}
