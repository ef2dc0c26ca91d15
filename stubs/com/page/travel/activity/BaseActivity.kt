package com.page.travel.activity

import androidx.viewbinding.ViewBinding

/** Replacement for the maker's base activity (not served): the app's own BaseActivity of the same shape. */
abstract class BaseActivity<VB : ViewBinding> : com.torrerix.component.activity.BaseActivity<VB>()
