package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.databinding.EducationViewStepMusicPianoBinding
import com.torrerix.education.dialog.StepMusicPianoHistoryDialog

/** The piano widget, as far as this repo holds it: it opens the history of its saved recordings. */
class StepMusicPianoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {
    /**
     * Inflated without a parent; onCreate adds it as this view's child.
     */
    private val binding = EducationViewStepMusicPianoBinding.inflate(LayoutInflater.from(context))

    /** A saved recording: duration in whole seconds, filePath the audio file. */
    data class Recording(val title: String, val date: String, val duration: Long, val filePath: String)

    override fun onCreate() {
        addView(binding.root)
        // A new history dialog is built on every tap.
        binding.history.setOnClickListener { StepMusicPianoHistoryDialog(context).show() }
    }
}
