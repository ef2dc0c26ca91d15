package com.torrerix.education.activity

/** The photo search's camera screen. The first commit holds only its opener; taking a photo is the device's. */
class CaptureSearchActivity : ExtrasActivity()
