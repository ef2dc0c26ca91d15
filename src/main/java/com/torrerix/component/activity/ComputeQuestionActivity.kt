package com.torrerix.component.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrerix.component.util.GlideUtils
import unnamed.StringDecoder

/** The arithmetic quiz that LessonAnsView starts (its own code is not in this repo): it shows the number of questions asked for, on the background it was given. */
class ComputeQuestionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val count = TextView(this)
        // The count is 0 when its extra is missing.
        count.text = intent.getIntExtra(StringDecoder.huren("KRsKIxQA"), 0).toString()
        setContentView(count)
        // The one TextView is both the count and the target of the background.
        GlideUtils.setBackgroundImg(intent.getStringExtra(StringDecoder.huren("JQk=")), count)
    }
}
