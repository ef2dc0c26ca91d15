package com.torrerix.education.activity

import androidx.appcompat.app.AppCompatActivity

/** The text search screen. The first commit holds only its opener. */
class TextSearchOperateActivity : AppCompatActivity()
