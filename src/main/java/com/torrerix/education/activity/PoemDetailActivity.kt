package com.torrerix.education.activity

/** One poem of the daily poem. */
class PoemDetailActivity : ExtrasActivity()
