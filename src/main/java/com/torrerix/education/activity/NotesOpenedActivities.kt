package com.torrerix.education.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The editor of one wrong note (add, edit or preview), opened with the page's data, the subject,
 * the action mode and the note id; it shows what it was sent.
 */
class WrongNotesAddNoteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.extras?.keySet()?.joinToString { key -> "${intent.extras?.get(key)}" } })
    }
}

/** Adds a note to the error notebook, opened with the notebook's data; it shows what it was sent. */
class ErrorNoteBooksAddActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.extras?.keySet()?.joinToString { key -> "${intent.extras?.get(key)}" } })
    }
}
