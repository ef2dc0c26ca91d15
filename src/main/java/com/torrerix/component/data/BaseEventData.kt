package com.torrerix.component.data

open class BaseEventData(val event: String? = null)
