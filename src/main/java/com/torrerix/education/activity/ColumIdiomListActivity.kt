package com.torrerix.education.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** An idiom list of one level; shows what its opener sends. */
class ColumIdiomListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            text = extras?.keySet()?.joinToString("\n") { "$it: ${extras.get(it)}" }
        })
    }
}
