/*
 * Shows a list of plain strings, one per row, through a view binding that IdiomTrainsViewHolder
 * creates once per holder.
 */
package com.torrerix.education.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.databinding.EduactionItemIdiomTrainsBinding

class IdiomTrainsAdapter : BaseQuickAdapter<String, IdiomTrainsAdapter.IdiomTrainsViewHolder>(R.layout.eduaction_item_idiom_trains) {
    override fun convert(holder: IdiomTrainsViewHolder, item: String) {
        val binding = holder.binding
        binding.idiom.text = item
        // Forces the row visible on every bind, so a recycled row whose root visibility was
        // changed shows again.
        binding.root.visibility = View.VISIBLE
    }

    class IdiomTrainsViewHolder(view: View) : BaseViewHolder(view){
        val binding = EduactionItemIdiomTrainsBinding.bind(view)
    }
}
