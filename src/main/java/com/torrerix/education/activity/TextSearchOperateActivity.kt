package com.torrerix.education.activity

/** The text search screen. The first commit holds only its opener. */
class TextSearchOperateActivity : ExtrasActivity()
