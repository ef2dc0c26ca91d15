package com.torrerix.education.activity

import androidx.appcompat.app.AppCompatActivity

/** The photo search's camera screen. The first commit holds only its opener; taking a photo is the device's. */
class CaptureSearchActivity : AppCompatActivity()
