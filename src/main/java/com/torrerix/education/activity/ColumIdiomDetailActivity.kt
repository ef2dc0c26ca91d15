package com.torrerix.education.activity

/** One idiom of the daily idiom. */
class ColumIdiomDetailActivity : ExtrasActivity()
