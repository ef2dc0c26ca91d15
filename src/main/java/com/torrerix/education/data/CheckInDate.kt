package com.torrerix.education.data

/** A day of the check-in calendar: its name, and state 1 once checked in (0: only named). */
class CheckInDate(var name: String, var state: Int)
