package com.torrerix.component.data

import com.google.gson.JsonElement

/** A JSON page: its widgets in order, each with its name and the JSON handed to it. */
data class JsonPageData(val widgets: List<WidgetData>) {
    /**
     * Each JSON part may be null. JsonPageFragment passes an absent one on as an empty string.
     */
    data class WidgetData(
        val name: String,
        val viewJson: JsonElement?,
        val dataJson: JsonElement?,
        val dataListJson: JsonElement?
    )
}
