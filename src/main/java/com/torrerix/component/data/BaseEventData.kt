package com.torrerix.component.data

/** An event posted on the app's EventBus, told apart by its name. */
class BaseEventData(val event: String?)
