/*
 * Binds each IdiomAccData to a row of four character boxes. Each box shows one entry of item.idiom
 * over the same Glide-loaded image, whose source is a decoded string. One adapter-wide isShowMask
 * flag decides whether every bound row shows its mask and select indicator. The flag is read only
 * in convert, so the caller has to rebind rows after calling setMaskVisibly. item.isSelect then
 * picks the indicator image.
 */
package com.torrerix.education.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.data.IdiomAccData

import unnamed.StringDecoder

class IdiomNoteAdapter : BaseQuickAdapter<IdiomAccData, BaseViewHolder>(R.layout.education_item_idiom_note) {

    /**
     * Shared by all rows and false at first, so rows bind with the mask and indicator hidden until
     * setMaskVisibly(true) is called and the rows are rebound.
     */
    private var isShowMask = false

    fun setMaskVisibly(isVis: Boolean) {
        isShowMask = isVis
    }

    override fun convert(holder: BaseViewHolder, item: IdiomAccData) {
        // The four boxes reuse one child layout, so their idiom_tv and idiom_bg are looked up
        // inside each box rather than from the holder, where the ids would repeat.
        val idiom1View = holder.getView<View>(R.id.idiom_1)
        val idiom2View = holder.getView<View>(R.id.idiom_2)
        val idiom3View = holder.getView<View>(R.id.idiom_3)
        val idiom4View = holder.getView<View>(R.id.idiom_4)
        val idiom1Text = idiom1View.findViewById<TextView>(R.id.idiom_tv)!!
        val idiom2Text = idiom2View.findViewById<TextView>(R.id.idiom_tv)!!
        val idiom3Text = idiom3View.findViewById<TextView>(R.id.idiom_tv)!!
        val idiom4Text = idiom4View.findViewById<TextView>(R.id.idiom_tv)!!
        val idiom1Bg = idiom1View.findViewById<ImageView>(R.id.idiom_bg)!!
        val idiom2Bg = idiom2View.findViewById<ImageView>(R.id.idiom_bg)!!
        val idiom3Bg = idiom3View.findViewById<ImageView>(R.id.idiom_bg)!!
        val idiom4Bg = idiom4View.findViewById<ImageView>(R.id.idiom_bg)!!
        // item.idiom needs at least four entries: index 0 fills the first box and index 3 the
        // last, and any entries after index 3 are not shown.
        idiom1Text.text = item.idiom[0].toString()
        idiom2Text.text = item.idiom[1].toString()
        idiom3Text.text = item.idiom[2].toString()
        idiom4Text.text = item.idiom[3].toString()
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm"))
            .into(idiom1Bg)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm"))
            .into(idiom2Bg)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm"))
            .into(idiom3Bg)
        Glide.with(context).load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEGS2cZdl1feEZGSERKU2gDBk1rV38PVnkTQU9GGQw/U1BDYgVpHgkm"))
            .into(idiom4Bg)
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's mask state.
        if (isShowMask) {
            holder.setVisible(R.id.ivMask, true)
            holder.setVisible(R.id.ivSelect, true)
        } else {
            holder.setVisible(R.id.ivMask, false)
            holder.setVisible(R.id.ivSelect, false)
        }
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.ivSelect, R.mipmap.education_ic_driver_class_exam_selected_true)
        } else {
            GlideUtils.setBackgroundImg(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHSmsZdlgBdkZHTUtOUzpTBkI3Dn8LVCJCRBlLTFpsVAceMgNpHgkm"), holder.getView(R.id.ivSelect))
        }
    }
}
