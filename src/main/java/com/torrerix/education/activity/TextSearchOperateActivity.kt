package com.torrerix.education.activity

/** The text search screen: it shows what its opener sends. */
class TextSearchOperateActivity : ExtrasActivity()
