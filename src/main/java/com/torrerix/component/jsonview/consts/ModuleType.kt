package com.torrerix.component.jsonview.consts

/** The modules whose widgets WidgetConfig registers: each value names the module's InterWidgetConfig. */
enum class ModuleType(val value: String) {
    /**
     * A full class name, which must follow any rename of that class.
     */
    EDUCATION("com.torrerix.education.EducationWidgetConfig")
}
