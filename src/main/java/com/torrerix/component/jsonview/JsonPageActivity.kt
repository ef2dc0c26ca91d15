package com.torrerix.component.jsonview

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.torrerix.component.ComponentApi
import com.torrerix.component.R

/** Shows the JSON page of its LINK extra; started without one (the launcher), it shows the home page. */
class JsonPageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id lets the fragment manager find this container when it restores the fragment.
        val root = FrameLayout(this).apply { id = R.id.page }
        setContentView(root)
        // On re-creation the fragment manager restores the page itself, and adding another would
        // stack two.
        if (savedInstanceState == null) {
            val link = intent.getStringExtra(LINK) ?: HOME
            supportFragmentManager.beginTransaction().replace(root.id, ComponentApi.provideFragment(link)).commit()
        }
    }

    companion object {
        const val LINK = "link"
        const val HOME = "pages/home.json"
    }
}
