/*
 * Sends a base64 picture to the server's search endpoint and exposes the reply through
 * searchResultData; observers get the response body for a 2xx code and null for any other code or
 * a network error.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.relax.game.utils.net.GameNetSdk
import com.torrerix.component.ComponentApi
import org.json.JSONObject

/** Photo search: the picture goes to the content server's search; the answer, or null on failure, is posted. */
class SearchViewModel : ViewModel() {
    private val _searchResultData = MutableLiveData<String?>()
    val searchResultData: LiveData<String?> = _searchResultData

    fun getPhotoSearchHttpResult(imageBase64: String) {
        GameNetSdk.get(ComponentApi.host + "search", JSONObject().put("image", imageBase64), object : GameNetSdk.HttpCallback {
            override fun onError(response: GameNetSdk.ResponseData) = _searchResultData.postValue(null)

            override fun onResponse(response: GameNetSdk.ResponseData) =
                _searchResultData.postValue(if (response.code in 200..299) response.body else null)
        })
    }
}
