package com.torrerix.component.data

/** The content server's answer to a split-data request: one page of records, each item as JSON text. */
data class SplitResponseData(val data: SplitPage?) {
    /**
     * records may be null as well as data. Each dataItem is JSON text still to be parsed.
     */
    data class SplitPage(val records: List<SplitRecord>?)

    data class SplitRecord(val dataItem: String)
}
