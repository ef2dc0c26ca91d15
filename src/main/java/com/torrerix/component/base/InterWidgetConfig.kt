package com.torrerix.component.base

/** A module's widget registration: adds its widget names and class names to the shared map. */
interface InterWidgetConfig {
    /**
     * Each class name must name a View with a public (Context, AttributeSet) constructor.
     */
    fun init(widgetMap: MutableMap<String, String>)
}
