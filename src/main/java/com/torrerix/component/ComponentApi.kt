package com.torrerix.component

/** What the component module offers the other modules. */
object ComponentApi {
    /** The content server, ending in '/'; set by the system property "component.host". */
    val host: String
        get() = System.getProperty("component.host", "http://127.0.0.1:8080/")
}
