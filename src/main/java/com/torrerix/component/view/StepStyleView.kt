/*
 * Embeds a fragment, created by reflection from the class name that StringDecoder.huren yields,
 * inside this view and passes it StepViewStyleData as JSON in its arguments. onCreate serializes
 * data once, so setDataJson must run before it for the data to reach the fragment.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.StepViewStyleData

import unnamed.StringDecoder

class StepStyleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : JsonBaseView(context, attributeSet) {

    var data: StepViewStyleData = StepViewStyleData()

    init {
        // The fragment is added into this view by id, so it needs one that does not clash with
        // resource ids.
        id = FrameLayout.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment = ReflectUtils.reflect(StringDecoder.huren("JAEKbxsHFhIWDXdBUx02aTQaAjFfFAgSHwc8X0ZUAEIiHjEoFAU8ARkNNFRcDg=="))
                .newInstance().get<Fragment>()

            val bundle = Bundle()
            bundle.putString(StringDecoder.huren("Iw8TIA=="), Gson().toJson(data))
            fragment.arguments = bundle

            // The host's child fragment manager owns the new fragment, and the commit goes ahead
            // even after state is saved; any Exception here is printed and swallowed, leaving the
            // view empty.
            requireFragment().childFragmentManager.beginTransaction().add(id, fragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()) {
            // Blank input keeps the current data, defaults included.
            data = Gson().fromJson(dataJson, StepViewStyleData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }

}
