package com.torrerix.education.data

/** The question banks whose questions can be collected; value is the name shown. */
enum class TitleType(val value: String) {
    /**
     * None names no bank; the rest follow in the order shown, from kindergarten to middle school,
     * then the three office topics.
     */
    None(""),
    QualityKindergarten("综合素质(幼儿园)"),
    KnowledgeKindergarten("保教知识与能力(幼儿园)"),
    QualityPrimary("综合素质(小学)"),
    KnowledgePrimary("教育教学知识与能力(小学)"),
    QualityMiddle("综合素质(中学)"),
    KnowledgeMiddle("教育知识与能力(中学)"),
    TextDocuments("文字处理(Word)"),
    SpreadSheet("电子表格(Excel)"),
    Presentations("演示文稿(PowerPoint)"),
}

/** The two tabs of the collections: collected consult items and collected questions. */
enum class TitleCollectType { Consult, Title }

/** A question bank in the collections list, with its icon. */
data class TitleCollectData(val titleType: TitleType, val url: String? = null)
