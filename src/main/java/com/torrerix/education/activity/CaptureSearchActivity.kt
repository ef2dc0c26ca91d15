package com.torrerix.education.activity

/** The photo search's camera screen: it shows what its opener sends; taking a photo is the device's. */
class CaptureSearchActivity : ExtrasActivity()
