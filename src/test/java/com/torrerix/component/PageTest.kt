package com.torrerix.component

import android.content.Intent
import android.view.View
import androidx.core.view.children
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.component.jsonview.JsonPageFragment
import com.torrerix.education.waitUntil
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import server.ContentServer

/** Starts the content-server stand-in and opens JSON pages as the app does. */
abstract class PageTest {
    protected lateinit var server: ContentServer

    @Before
    fun startServer() {
        server = ContentServer.start()
        // Points page loading at the server started above, so it must run before any page opens.
        System.setProperty("component.host", server.host)
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the page (the home page when link is null) and waits until its widgets are shown. */
    fun openPage(link: String? = null, intent: Intent? = null): JsonPageActivity {
        // An explicit intent wins over link. With neither, no LINK extra is set and the home page
        // opens.
        val start = intent ?: Intent().apply { link?.let { putExtra(JsonPageActivity.LINK, it) } }
        val controller = Robolectric.buildActivity(JsonPageActivity::class.java, start).setup()
        // Widgets are added only after the page data arrives, so setup() alone is not enough.
        waitUntil { controller.get().widgets().isNotEmpty() }
        return controller.get()
    }

    /**
     * single() expects exactly one JsonPageFragment and throws otherwise.
     */
    fun JsonPageActivity.widgets(): List<View> =
        supportFragmentManager.fragments.filterIsInstance<JsonPageFragment>().single().container.children.toList()

    /**
     * Takes the first matching widget; throws NoSuchElementException when there is none.
     */
    inline fun <reified T : View> JsonPageActivity.widget(): T = widgets().filterIsInstance<T>().first()
}
