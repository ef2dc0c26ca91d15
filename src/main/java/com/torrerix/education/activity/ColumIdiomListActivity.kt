package com.torrerix.education.activity

/** An idiom list of one level. */
class ColumIdiomListActivity : ExtrasActivity()
