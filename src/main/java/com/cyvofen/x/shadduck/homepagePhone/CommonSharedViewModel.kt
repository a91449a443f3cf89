package com.cyvofen.x.shadduck.homepagePhone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.jsonListParser
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import com.cyvofen.x.shadduck.model.bean.CardBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Data shared by the older phone tab fragments of this package (scoped to their activity).
 */
class CommonSharedViewModel : ViewModel() {

    /** The user's course cards, with the request's result so a failed load can be shown. */
    val cardList = MutableLiveData<HttpResultWrapper<List<CardBean>>>()

    /** Asks the server for the course cards of userId. */
    fun loadCardList(userId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            cardList.postValue(
                HttpUtils.executeRequest(
                    ApiRequest.cardList(userId),
                    jsonListParser(object : TypeToken<List<CardBean>>() {}, "CommonSharedViewModel", "Invalid card list data"),
                    "CommonSharedViewModel"
                )
            )
        }
    }
}
