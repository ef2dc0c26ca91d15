/*
 * Lists IdiomStoreData entries, each row showing the name in 【】 brackets above its explanation;
 * the view binding is created once per holder, so convert only sets text.
 */
package com.torrerix.education.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemIdiomBinding

class IdiomStoreAdapter : BaseQuickAdapter<IdiomStoreData, IdiomStoreAdapter.IdiomStoreViewHolder>(R.layout.education_item_idiom) {

    override fun convert(holder: IdiomStoreViewHolder, item: IdiomStoreData) {
        val binding = holder.binding
        // For a name X the title reads 【X】.
        binding.itemIdiomTitle.text = "【${item.name}】"
        binding.itemIdiomExplain.text = item.explain
    }

    class IdiomStoreViewHolder(view: View) : BaseViewHolder(view) {
        val binding: EducationItemIdiomBinding = EducationItemIdiomBinding.bind(view)
    }

}
