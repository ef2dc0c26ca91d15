/*
 * Holds four RecyclerView adapters for error notes. Two list saved notes and idiom-quiz mistakes,
 * and one shows a replayed mistake's options with a single highlighted choice set through
 * selectedPosition. The last loads a note's photos with Glide into one large-image layout.
 */
package com.torrerix.education.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.education.R
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.MistakesData
import com.torrerix.education.data.KnowledgeParkourViewData
import android.graphics.Color

/** Error notes: source, date, remark and first picture, with a delete button (tvDelete). */
class ErrorNotebooksAdapter : BaseQuickAdapter<ErrorNoteBooksData, BaseViewHolder>(R.layout.education_item_error_notebooks) {
    override fun convert(holder: BaseViewHolder, item: ErrorNoteBooksData) {
        // The title shows recordWay.type; the date goes through DateUtils.getDateFormatYMD.
        holder.setText(R.id.tvTitle, item.recordWay.type)
        holder.setText(R.id.tvDate, DateUtils.getDateFormatYMD(item.recordDate))
        holder.setText(R.id.tvRemark, item.recordRemark)
        // Only the first picture is shown; with an empty imgUrls list, Glide is given a null
        // model.
        Glide.with(context).load(item.imgUrls.firstOrNull()?.imgUrl).into(holder.getView(R.id.ivPhoto))
    }
}

/** Idiom-quiz mistakes: question and date, with a delete button (tvDelete). */
class IdiomErrorNoteAdapter : BaseQuickAdapter<MistakesData, BaseViewHolder>(R.layout.education_item_idiom_error_note) {
    override fun convert(holder: BaseViewHolder, item: MistakesData) {
        // level is shown one higher, so level 0 prints as "1.question".
        holder.setText(R.id.tvTitle, "${item.level + 1}.${item.question}")
        holder.setText(R.id.tvDate, DateUtils.getDateFormatYMD(item.time))
    }
}

/** The options of a replayed mistake; the picked one is marked in the theme colour. */
class IdiomErrorNoteOptionsAdapter(private val viewData: KnowledgeParkourViewData) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.education_item_idiom_error_note_option) {
    /**
     * -1 means no option is picked; every assignment redraws all options through this setter.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Goes through the setter, so the highlight is cleared on screen right away.
     */
    fun resetSelectedState() {
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.option, item)
        // The picked row gets a theme-colour background with white text; the others get a white
        // background with black text.
        val selected = holder.bindingAdapterPosition == selectedPosition
        holder.setBackgroundColor(R.id.option, if (selected) Color.parseColor(viewData.themeColor) else Color.WHITE)
        holder.setTextColor(R.id.option, if (selected) Color.WHITE else Color.BLACK)
    }
}

/** The note-detail photo grid. */
class ErrorNoteBooksAddAdapter :
    com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.torrerix.education.data.ErrorNoteBooksAddContent, BaseViewHolder>() {
    init {
        // The item type and its layout share the same resource id, so only items whose itemType
        // equals that id find a layout.
        addItemType(R.layout.education_item_notebooks_iv_large, R.layout.education_item_notebooks_iv_large)
    }

    override fun convert(holder: BaseViewHolder, item: com.torrerix.education.data.ErrorNoteBooksAddContent) {
        // Each photo loads from the content's imgUrl into ivPhoto.
        Glide.with(context).load(item.content.imgUrl).into(holder.getView(R.id.ivPhoto))
    }
}
