package com.torrerix.education.activity

/** The end of a day's new idioms. */
class DailyNewIdiomEndActivity : ExtrasActivity()
