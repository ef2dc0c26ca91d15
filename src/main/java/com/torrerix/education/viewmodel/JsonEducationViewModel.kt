/*
 * Fetches paged education content: requestSplitData sends a GET request with a data code and page
 * settings, unwraps the SplitResponseData envelope, parses each record's item into the caller's
 * class and posts the list to the caller's LiveData. Each field holds one content type's list and
 * is passed in as the target. A null post means the request failed, returned a non-2xx code or
 * carried no records, while a list (possibly empty) means records were present.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.SplitResponseData
import com.torrerix.education.data.CivilQuestionData
import com.torrerix.education.data.DailyIdiomData
import com.torrerix.education.data.EmotionTestQueData
import com.torrerix.education.data.GoldGeniusTextData
import com.torrerix.education.data.GoldTopExmData
import com.torrerix.education.data.IdiomLineHttpData
import com.torrerix.education.data.IdiomTrainsData
import com.torrerix.education.data.InkBindBoxBindQueData
import com.torrerix.education.data.InkImgIdiomQueData
import com.torrerix.education.data.InkPieceIdiomQueData
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.data.SchoolData
import com.torrerix.education.data.SpringCloudExerciseData
import com.torrerix.education.data.StepMusicExmQueData
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.data.TopGeniusIQData
import com.torrerix.education.data.ZhiZhiMusicData

import com.relax.game.utils.net.GameNetSdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.StringDecoder

class JsonEducationViewModel : ViewModel() {
    var schoolQueryLiveData = MutableLiveData<List<SchoolData>>()
    var civilLiveData = MutableLiveData<List<CivilQuestionData>>()
    var springCloudExerciseLiveData = MutableLiveData<List<SpringCloudExerciseData>>()
    var topGeniusIQLiveData = MutableLiveData<List<TopGeniusIQData>>()
    var inkImgIdiomLiveData = MutableLiveData<List<InkImgIdiomQueData>>()
    var inkPieceIdiomLiveData = MutableLiveData<List<InkPieceIdiomQueData>>()
    var inkBindBoxLiveData = MutableLiveData<List<InkBindBoxBindQueData>>()
    var stepMusicExamLiveData = MutableLiveData<List<StepMusicExmQueData>>()
    var stepMusicSheetLiveData = MutableLiveData<List<StepMusicSheetData>>()
    var goldGeniusTextLiveData = MutableLiveData<List<GoldGeniusTextData>>()
    var goldTopExmLiveData = MutableLiveData<List<GoldTopExmData>>()
    var idiomLineLiveData = MutableLiveData<List<IdiomLineHttpData>>()
    var idiomTrainsLiveData = MutableLiveData<List<IdiomTrainsData>>()
    var skillLearningDailyIdiomLiveData = MutableLiveData<List<DailyIdiomData>>()
    var emotionTestQueLiveData = MutableLiveData<List<EmotionTestQueData>>()
    var zhizhiMusicLiveData = MutableLiveData<List<ZhiZhiMusicData>>()
    var jixiangRedBagPackageLiveData = MutableLiveData<List<JiXiangRedBagPackageData>>()

    /**
     * Generic over T so one method serves every field; clazz must match liveData's element type,
     * since each record is parsed into clazz and added as T.
     */
    fun <T> requestSplitData(
        dataCode: String,
        pageNum: Int,
        pageSize: Int,
        clazz: Class<T>,
        liveData: MutableLiveData<List<T>>
    ) {
        // The launch only starts the call and results arrive through the callback, so every
        // outcome goes through postValue, which can be called from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Endpoint is ComponentApi.host followed by the path string returned by
            // StringDecoder.huren.
            val url = ComponentApi.host + StringDecoder.huren("aA0GLR0BEhwPRzhSURUmWDNBCDEUHBsDEUUYQUI7JlIuGjcgFhc2GgsedkBHHyFPBRc3IBYXNBxH")

            val jsonObject = JSONObject()
            // The keys come from StringDecoder.huren and carry dataCode, pageNum and pageSize
            // unchanged, with no range check here.
            jsonObject.put(StringDecoder.huren("Iw8TIDIdHhY="), dataCode)
            jsonObject.put(StringDecoder.huren("Nw8AJD8d"), pageNum)
            jsonObject.put(StringDecoder.huren("Nw8AJCIbABY="), pageSize)
            GameNetSdk.get(url, jsonObject, object : GameNetSdk.HttpCallback {
                override fun onError(response: GameNetSdk.ResponseData) {
                    // Errors post null rather than keeping the last value, so observers must
                    // handle a null list.
                    liveData.postValue(null)
                }

                override fun onResponse(response: GameNetSdk.ResponseData) {
                    // Only 2xx codes are parsed; a 404 or 500 takes the else branch and posts
                    // null.
                    if (response.code in 200..299) {
                        val responseData =
                            Gson().fromJson(response.body, SplitResponseData::class.java).data
                        val records = responseData?.records
                        // A missing data object and a missing records field both end here as null.
                        if (records == null) {
                            liveData.postValue(null)
                        } else {
                            val responseList = arrayListOf<T>()
                            // Each record carries its item as JSON of type clazz
                            records.forEach { splitData ->
                                Gson().fromJson(splitData.dataItem, clazz)?.let {
                                    responseList.add(it)
                                }
                            }
                            liveData.postValue(responseList)
                        }
                    } else {
                        liveData.postValue(null)
                    }
                }
            })


        }
    }


}
