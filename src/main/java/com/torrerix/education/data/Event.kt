package com.torrerix.education.data

/** An event of the guest seating: what, where and when, its expected head count, a note, its guests and tables. */
class Event(
    var name: String,
    var place: String,
    var date: String,
    var time: String,
    var number: Int,
    var remark: String,
    var peopleList: MutableList<People>,
    var tableList: MutableList<TableInfo>
)
