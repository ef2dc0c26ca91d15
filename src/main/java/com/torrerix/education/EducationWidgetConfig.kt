package com.torrerix.education

import com.torrerix.component.base.InterWidgetConfig

/** The education module's widgets, by the names that JSON pages give them. */
class EducationWidgetConfig : InterWidgetConfig {
    override fun init(widgetMap: MutableMap<String, String>) {
    }
}
