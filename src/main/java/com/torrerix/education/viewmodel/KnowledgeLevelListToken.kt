/*
 * Captures List<KnowledgeLevelData> as a runtime type so Gson can deserialize such lists.
 */
package com.torrerix.education.viewmodel

import com.google.gson.reflect.TypeToken
import com.torrerix.education.data.KnowledgeLevelData

class KnowledgeLevelListToken : TypeToken<List<KnowledgeLevelData>>() {

}
