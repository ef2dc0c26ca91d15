/*
 * Hosts a WrongBookFragment inside this view. setDataJson parses the view data, and onCreate
 * serializes it back to JSON as a fragment argument and adds the fragment into this view's own id
 * through the enclosing fragment's child manager.
 */
package com.torrerix.education.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.torrerix.component.data.WrongBookViewData
import com.torrerix.component.fragment.WrongBookFragment
import com.torrerix.component.view.JsonBaseView
import unnamed.StringDecoder

class WrongBookView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    JsonBaseView(context, attributeSet) {

    /**
     * Starts as a default instance, so onCreate still has data to pass when no non-blank JSON
     * arrives.
     */
    private var data = WrongBookViewData()

    override fun onCreate() {
        val wrongBookFragment: Fragment = WrongBookFragment()
        val bundle = Bundle()
        val json = Gson().toJson(data)
        bundle.putString(StringDecoder.huren("Iw8TIA=="), json)
        wrongBookFragment.arguments = bundle
        // commitAllowingStateLoss commits even after the host has saved its state, so the
        // transaction may be lost if that state is restored.
        requireFragment().childFragmentManager.beginTransaction()
            .add(this.id, wrongBookFragment)
            .commitAllowingStateLoss()
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()) {
            data = Gson().fromJson(dataJson, WrongBookViewData::class.java)
        }
    }


    override fun setDataListJson(dataListJson: String) {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    init {
        // Gives the view a generated id so it can serve as the container in add(this.id, ...).
        id = generateViewId()
    }
}
