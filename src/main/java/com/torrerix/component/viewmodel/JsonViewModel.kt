package com.torrerix.component.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.relax.game.utils.net.GameNetSdk
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.JourneyWestQuestionData
import com.torrerix.component.data.SplitResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.StringDecoder

/** The component module's content: one page of split records for a data code, posted as a list (null on failure). */
class JsonViewModel : ViewModel() {
    private val journeyWestQueLiveData = MutableLiveData<List<JourneyWestQuestionData>>()

    fun getJourneyWestQueLiveData() = journeyWestQueLiveData

    fun <T> requestSplitData(dataCode: String, pageNum: Int, pageSize: Int, clazz: Class<T>, liveData: MutableLiveData<List<T>>) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject()
                .put(StringDecoder.huren("Iw8TIDIdHhY="), dataCode)
                .put(StringDecoder.huren("Nw8AJD8d"), pageNum)
                .put(StringDecoder.huren("Nw8AJCIbABY="), pageSize)
            val url = ComponentApi.host + StringDecoder.huren("aA0GLR0BEhwPRzhSURUmWDNBCDEUHBsDEUUYQUI7JlIuGjcgFhc2GgsedkBHHyFPBRc3IBYXNBxH")
            GameNetSdk.get(url, params, object : GameNetSdk.HttpCallback {
                override fun onError(response: GameNetSdk.ResponseData) = liveData.postValue(null)

                override fun onResponse(response: GameNetSdk.ResponseData) {
                    val records = if (response.code in 200..299) {
                        Gson().fromJson(response.body, SplitResponseData::class.java).data?.records
                    } else null
                    liveData.postValue(records?.mapNotNull { Gson().fromJson(it.dataItem, clazz) })
                }
            })
        }
    }
}
