package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A widget of a JSON page. The page creates it with (Context, AttributeSet?), adds it, feeds it the
 * three JSON strings and then observes it from its own lifecycle: onCreate, onResume, onPause and
 * onDestroy follow the page, and so does the widget's own lifecycle.
 */
open class JsonBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner, LifecycleEventObserver {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    open fun setViewJson(viewJson: String) {}

    open fun setDataJson(dataJson: String) {}

    open fun setDataListJson(dataListJson: String) {}

    open fun onCreate() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) onPause()
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
        registry.handleLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_CREATE) onCreate()
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }

    /** The page fragment that holds this widget. */
    fun requireFragment(): Fragment = FragmentManager.findFragment(this)

    fun requireActivity(): FragmentActivity = context as FragmentActivity
}
