/*
 * Completes the url in the arguments with ComponentApi.host when it does not start with "http",
 * fetches it on the IO dispatcher and parses it as JsonPageData. Each widget is then appended, in
 * page order, to a vertical LinearLayout inside a ScrollView. The load runs in the view's
 * lifecycle scope, so it is cancelled if the view goes away first.
 */
package com.torrerix.component.jsonview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.relax.game.utils.net.GameNetSdk
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.JsonPageData
import com.torrerix.component.jsonview.consts.WidgetConfig
import com.torrerix.component.view.JsonBaseView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the JSON page at its url and shows its widgets one under another. Each widget is created
 * by the class WidgetConfig gives for its name; a JsonBaseView is fed its JSON and then follows
 * this page's lifecycle (onCreate, onResume, onPause, onDestroy).
 */
class JsonPageFragment : Fragment() {
    lateinit var container: LinearLayout
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        container = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // container is set here, before onViewCreated starts the load that fills it.
        return ScrollView(inflater.context).apply { addView(container) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val link = requireArguments().getString(URL, "")
        // For example, the link "pages/home.json" becomes the host followed by that path, while a
        // link starting with "http" is used as given.
        val url = if (link.startsWith("http")) link else ComponentApi.host + link
        viewLifecycleOwner.lifecycleScope.launch {
            // A null body, from an error or a status outside 200 to 299, ends the load with an
            // empty page.
            val body = withContext(Dispatchers.IO) { fetch(url) } ?: return@launch
            Gson().fromJson(body, JsonPageData::class.java).widgets.forEach { addWidget(it) }
        }
    }

    private fun fetch(url: String): String? {
        var body: String? = null
        GameNetSdk.get(url, JSONObject(), object : GameNetSdk.HttpCallback {
            override fun onError(response: GameNetSdk.ResponseData) {}

            override fun onResponse(response: GameNetSdk.ResponseData) {
                if (response.code in 200..299) body = response.body
            }
        })
        return body
    }

    private fun addWidget(widget: JsonPageData.WidgetData) {
        // Names WidgetConfig does not know are skipped; a known class must have a (Context,
        // AttributeSet) constructor, or Class.forName or getConstructor throws.
        val className = WidgetConfig.getWidgetClassName(widget.name) ?: return
        val view = Class.forName(className).getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance(requireContext(), null) as View
        container.addView(view)
        if (view is JsonBaseView) {
            // Absent JSON parts are passed as empty strings rather than null.
            view.setViewJson(widget.viewJson?.toString() ?: "")
            view.setDataJson(widget.dataJson?.toString() ?: "")
            view.setDataListJson(widget.dataListJson?.toString() ?: "")
            viewLifecycleOwner.lifecycle.addObserver(view)
        }
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String) = JsonPageFragment().apply { arguments = bundleOf(URL to url) }
    }
}
