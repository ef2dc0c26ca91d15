package com.torrerix.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.component.jsonview.JsonPageFragment

/** What the component module offers the other modules. */
object ComponentApi {
    /** The content server, ending in '/'; set by the system property "component.host". */
    val host: String
        get() = System.getProperty("component.host", "http://127.0.0.1:8080/")

    /** A fragment that shows the JSON page at url (absolute, or relative to host). */
    fun provideFragment(url: String): Fragment = JsonPageFragment.newInstance(url)

    /** Opens an activity that shows the JSON page at link. */
    fun jumpToActivity(context: Context, link: String) {
        // link may be absolute or relative to host, since JsonPageFragment resolves it either way.
        val intent = Intent(context, JsonPageActivity::class.java).putExtra(JsonPageActivity.LINK, link)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
