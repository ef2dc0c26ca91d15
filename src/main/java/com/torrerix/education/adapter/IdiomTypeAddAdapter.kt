/*
 * Renders idiom note type titles in a multi-item list and binds only item type 0, treated as an
 * IdiomNoteTypeTitle; other types bind nothing. A selected title fills its row with the theme
 * colour from the IdiomNoteViewData passed in. An adapter-wide mask flag, set by setMaskVisibly,
 * shows a delete mask and indicator on every position except 0, and isSelectDelete picks the
 * indicator image.
 */
package com.torrerix.education.adapter

import android.graphics.Color

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.R
import com.torrerix.component.adapter.BaseMultiItemAdapter
import com.torrerix.component.data.BaseMultiItemData
import com.torrerix.component.data.IdiomNoteTypeTitle
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.IdiomNoteViewData

import unnamed.StringDecoder

class IdiomTypeAddAdapter(private val viewData: IdiomNoteViewData) : BaseMultiItemAdapter<BaseMultiItemData>() {

    /**
     * Read only in convert, so rows must be rebound after setMaskVisibly changes it.
     */
    private var isShowMask = false

    override fun convert(holder: BaseViewHolder, item: BaseMultiItemData, itemType: Int) {
        when (itemType) {
            0 -> {
                // Type 0 must carry an IdiomNoteTypeTitle; any other class makes this cast throw.
                item as IdiomNoteTypeTitle
                holder.setText(R.id.idiomTypeTv, item.title)
                if (item.isSelect) {
                    // themeColor must be a string Color.parseColor accepts, such as #RRGGBB or
                    // #AARRGGBB.
                    holder.setBackgroundColor(R.id.typeRoot, Color.parseColor(viewData.themeColor))
                    holder.setTextColor(R.id.idiomTypeTv, Color.WHITE)
                } else {
                    holder.setBackgroundColor(R.id.typeRoot, Color.WHITE)
                    // The unselected text colour comes from a decoded string parsed as a colour.
                    holder.setTextColor(R.id.idiomTypeTv, Color.parseColor(StringDecoder.huren("ZC9RAEczTA==")))
                }
                // Position 0 never shows the mask, so a recycled holder bound there hides it.
                if (isShowMask && holder.layoutPosition != 0) {
                    holder.setVisible(R.id.ivMask, true)
                    holder.setVisible(R.id.ivSelect, true)
                } else {
                    holder.setVisible(R.id.ivMask, false)
                    holder.setVisible(R.id.ivSelect, false)
                }
                // Independent of isSelect: isSelect drives only the colours, and isSelectDelete
                // drives only the indicator image.
                if (item.isSelectDelete) {
                    holder.setBackgroundResource(R.id.ivSelect, R.mipmap.ic_driver_class_exam_selected_true)
                } else {
                    GlideUtils.setBackgroundImg(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHSmsZdlgBdkZHTUtOUzpTBkI3Dn8LVCJCRBlLTFpsVAceMgNpHgkm"), holder.getView(R.id.ivSelect))
                }
            }
        }
    }

    fun setMaskVisibly(isVis: Boolean) {
        isShowMask = isVis
    }
}
