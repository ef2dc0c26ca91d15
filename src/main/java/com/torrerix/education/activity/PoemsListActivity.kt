package com.torrerix.education.activity

/** A poem list of one level. */
class PoemsListActivity : ExtrasActivity()
