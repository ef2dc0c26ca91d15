package com.torrerix.education.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** One poem of the daily poem; shows what its opener sends. */
class PoemDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            text = extras?.keySet()?.joinToString("\n") { "$it: ${extras.get(it)}" }
        })
    }
}
