package com.torrerix.education.data

/** A guest: seats counts the places taken (number), tableNumber is -1 while not seated. */
data class People(
    var name: String,
    var gender: String?,
    var relation: String,
    var state: Boolean,
    var phNumber: String,
    var number: Int,
    var tableNumber: Int,
    var extra: String
)
