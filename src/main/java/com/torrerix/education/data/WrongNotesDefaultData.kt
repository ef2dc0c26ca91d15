package com.torrerix.education.data

/** A default entry of the wrong-notes dropdown: its name and icon. */
class WrongNotesDefaultData(var name: String, var icon: String)
