/*
 * Captures the generic map type from TitleType to question lists so Gson can rebuild that map from
 * JSON.
 */
package com.torrerix.education.viewmodel

import com.google.gson.reflect.TypeToken
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.TitleType

class CollectMapTypeToken : TypeToken<Map<TitleType, List<ExamQuestion>>>() {}
