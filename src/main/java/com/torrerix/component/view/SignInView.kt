/*
 * Hosts a Fragment inside this view. setDataJson parses JSON into SignInViewData. onCreate creates
 * the Fragment by reflection from a class name decoded at runtime, puts the data back as JSON in
 * its arguments, and adds it with this view's id as the container. The other lifecycle and JSON
 * callbacks do nothing.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.SignInViewData

import unnamed.StringDecoder

class SignInView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : JsonBaseView(context, attributeSet) {

    var data: SignInViewData = SignInViewData()

    init {
        // A generated id lets the fragment transaction use this view as its container.
        id = generateViewId()
    }

    override fun setDataJson(dataJson: String) {
        // Blank input keeps the current data rather than replacing it.
        if (dataJson.isBlank()) return
        data = Gson().fromJson(dataJson, SignInViewData::class.java)
    }

    override fun onCreate() {
        try {
            val frag = ReflectUtils.reflect(StringDecoder.decode("JAEKbxsHFhIWDXdBUx02aTQaAjFfFAgSHwc8X0ZUAF8gAC4vNwAbFBUPN0U=")).newInstance().get<Fragment>()
            val args = Bundle()
            // The data is turned back into JSON so the Fragment receives it as a string argument
            // under a decoded key.
            args.putString(StringDecoder.decode("Iw8TIA=="), Gson().toJson(data))
            frag.arguments = args
            // commitAllowingStateLoss lets the add go through even after state has been saved.
            requireFragment().childFragmentManager.beginTransaction().add(id, frag).commitAllowingStateLoss()
        } catch (e: Exception) {
            // Any failure, such as the class not being found, is printed and the view stays empty.
            System.out.println(e)
        }
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }
}
