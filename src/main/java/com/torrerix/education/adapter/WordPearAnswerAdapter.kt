/*
 * Binds each letter of a word-pair answer, with the background image set from the Boolean: null
 * for unselected, true for a correct pick and false for a wrong one.
 */
package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R

class WordPearAnswerAdapter :
    BaseQuickAdapter<Pair<Char, Boolean?>, BaseViewHolder>(R.layout.education_item_word_pear_answer) {
    override fun convert(holder: BaseViewHolder, item: Pair<Char, Boolean?>) {
        holder.setText(com.torrerix.education.R.id.word, item.first.toString())
        if (item.second == null) {
            holder.setImageResource(R.id.bg, R.mipmap.education_ic_word_pear_unselected)
        } else if (item.second == true) {
            holder.setImageResource(R.id.bg, R.mipmap.education_ic_word_pear_selected_correct)
        } else {
            holder.setImageResource(R.id.bg, R.mipmap.education_ic_word_pear_selected_wrong)
        }
    }
}
