package com.torrerix.education.activity

/** The end of an AI idiom chain: the outcome code and rounds. */
class AIIdiomEndActivity : ExtrasActivity()
