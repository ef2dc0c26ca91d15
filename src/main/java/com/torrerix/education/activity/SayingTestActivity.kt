package com.torrerix.education.activity

/** The sayings test. */
class SayingTestActivity : ExtrasActivity()
