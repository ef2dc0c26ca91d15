package com.torrerix.education.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.TitleCollectData
import com.torrerix.education.data.TitleType
import unnamed.StringDecoder

/** What the collections show: the consult items collected in ConsultContentActivity and the questions collected in exams. */
class TitleCollectViewmodel {
    /** The collected consult items (the KV list ConsultContentActivity keeps). */
    fun getSpringCloudList(context: Context): List<ConsultData> {
        // The key comes from StringDecoder. A missing or blank value gives an empty list, not a
        // parse.
        val json = KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")
        return if (json.isNullOrBlank()) emptyList() else Gson().fromJson(json, object : TypeToken<List<ConsultData>>() {}.type)
    }

    /** The collected questions by bank (the KV map ExamViewModel.saveCollectMap keeps). */
    fun getCollectMap(context: Context): Map<TitleType, List<ExamQuestion>> {
        // A missing or blank value gives an empty map. Otherwise the generic type comes from
        // CollectMapTypeToken.
        val json = KVUtil.getInstance(context).getString(StringDecoder.huren("AhYGLCcbHwQVBT1UXiU2TiYDKiAB"), "")
        return if (json.isNullOrBlank()) emptyMap() else Gson().fromJson(json, CollectMapTypeToken().type)
    }

    /** The computer banks that have been collected in. */
    fun getComputerList(context: Context) = banks(context, TitleType.TextDocuments, TitleType.SpreadSheet, TitleType.Presentations)

    /** The teacher banks that have been collected in. */
    fun getTeacherList(context: Context) = banks(
        context, TitleType.QualityKindergarten, TitleType.KnowledgeKindergarten, TitleType.QualityPrimary,
        TitleType.KnowledgePrimary, TitleType.QualityMiddle, TitleType.KnowledgeMiddle
    )

    /**
     * Reads KV on every call. The result follows the order of types, not the map's order. A bank
     * is listed when its key is present, even if its list is empty.
     */
    private fun banks(context: Context, vararg types: TitleType): List<TitleCollectData> {
        val map = getCollectMap(context)
        return types.filter { map.containsKey(it) }.map { TitleCollectData(it) }
    }
}
