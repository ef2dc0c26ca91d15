/*
 * Asks the user to confirm deleting one idiom and, on confirm, reports its position through
 * DeleteCallback, which does the actual removal. While building the view it also loads a JSON list
 * of IdiomAccData from MMKV into beSavedIdiomAccList. The buttons and outline take their color
 * from viewData.themeColor.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.data.IdiomAccData
import com.torrerix.education.data.IdiomAccViewData
import com.torrerix.education.databinding.EducationDialogIdiomDeleteBinding
import com.relax.game.utils.util.KVUtil
import com.tencent.mmkv.MMKV
import unnamed.StringDecoder

class IdiomDeleteDialog(
    private val context: Context,
    private val position: Int,
    private val idiom: String,
    private val viewData: IdiomAccViewData,
    private val callback: DeleteCallback?
) : BaseDialog<EducationDialogIdiomDeleteBinding>(context) {

    /**
     * Assigned in initView, so it must not be read before onViewInflate has run.
     */
    private lateinit var kvUtil: MMKV
    /**
     * Stays empty when nothing is stored under the key.
     */
    private var beSavedIdiomAccList = mutableListOf<IdiomAccData>()

    interface DeleteCallback {
        fun onDelete(position: Int)
    }

    override fun onViewInflate() {
        initView()
    }

    override fun createViewBinding(): EducationDialogIdiomDeleteBinding {
        return EducationDialogIdiomDeleteBinding.inflate(layoutInflater)
    }

    private fun initView() {
        kvUtil = KVUtil.getInstance(context)
        val idiomAccListJson =
            kvUtil.getString(StringDecoder.huren("LgoOLhwtGxAbNSpQRB83aSsHFDU="), "")
        // Null or empty JSON skips parsing and leaves the list empty. Malformed JSON makes Gson
        // throw here.
        if (idiomAccListJson != null && idiomAccListJson.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic List<IdiomAccData> type that
            // erasure would otherwise lose.
            val type = object : TypeToken<List<IdiomAccData>>() {}.type

            beSavedIdiomAccList = Gson().fromJson(idiomAccListJson, type)
        }
        binding.apply {
            tvTip.text = StringDecoder.huren("ofbIpOHUn/vYg8CV") + (idiom)
            cancel.setOnClickListener {
                dismiss()
            }

            sure.setOnClickListener {
                // callback is nullable, so when none is set this button just closes the dialog.
                callback?.onDelete(position)

                // The labeled this names the dialog rather than the binding that apply uses as its
                // receiver.
                this@IdiomDeleteDialog.dismiss()
            }

            ivClose.setOnClickListener {
                dismiss()
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
            // value such as "#FF5722" works, so themeColor must hold a valid color string.
            cancel.setTextColor(
                Color.parseColor(viewData.themeColor)
            )
            cancelCir.setStrokeColor(
                Color.parseColor(viewData.themeColor)
            )
            sure.setBackgroundColor(
                Color.parseColor(viewData.themeColor)
            )
        }
    }
}
