/*
 * Holds the state of a growth-record screen as LiveData and sends the HTTP calls that change it.
 * The comment and like actions run on Dispatchers.Default and parse the reply with commentParser.
 * They then go through execute, which switches to the main thread, replaces the matching record's
 * comments, republishes records and calls back. loadRecordList pages through records with
 * pageIndex and pageSize, appending to the published list unless refresh is set. Before each load
 * it cancels every job in jobs, and isActive checks keep a cancelled load from appending or
 * publishing.
 */
package growth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import app.http.HttpUtils.HttpMethod
import app.http.JsonResponseParser
import app.pay.util.asIntOrNull
import app.pay.util.asJsonObjectOrNull
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description: Viewmodel for growth records
 */
class RecordViewModel: ViewModel()  {

    /**
     * Maps a babyId to its running list load. loadRecordList cancels and clears every entry before
     * adding its own, and a load removes its entry when it finishes.
     */
    private val jobs: MutableMap<Long,Job> = mutableMapOf()
    val records: MutableLiveData<HttpResultWrapper<List<GrowthRecord>>> = MutableLiveData()
    val babies: MutableLiveData<HttpResultWrapper<List<BabyItem>>> = MutableLiveData()
    /**
     * Starts at Int.MAX_VALUE and is reset to it whenever a page reply has no integer "total"
     * field.
     */
    var total = MutableLiveData<Int>(Int.MAX_VALUE) // 总数
    /**
     * Page numbers start at 1. The page counter goes up only after a successful page is appended,
     * so after two successful pages it is 3 and the next request asks for page 3 of size 10.
     */
    var pageIndex = 1 // 当前页码
    val pageSize = 10 // 每页条数


    /**
     * Turns the reply data into a list of Comment. Malformed JSON is logged and gives an empty
     * list, which execute then applies as the record's comments.
     */
    private val commentParser = object : JsonResponseParser<List<Comment>> {
        override fun parse(element: JsonElement?): List<Comment> {
            val data: List<Comment> = try{
                val comParser = object: TypeToken<List<Comment>>(){}
                Gson().fromJson(element,comParser.type)
            } catch (e: JsonSyntaxException) {
                Logger.error("RecordViewModel","Invalid commentList",e)
                emptyList()
            }
            return data
        }

    }



    /**
     * Replaces the matching record's comments with the server's full list when the result is a
     * business success, the record is loaded and the data is non-null. The callback gets every
     * result, failures included.
     */
    private suspend fun execute(footprintId : Long,result: HttpResultWrapper<List<Comment>>,callback:(result: HttpResultWrapper<List<Comment>>)->Unit){
        // Runs on Main because records.value is read and a record is changed in place, and so that
        // every callback also runs on the main thread.
        withContext(Dispatchers.Main) {
            if (result.isBusinessSuccess()) {
                records.value?.data?.find { it.recordId == footprintId }?.run {
                    val parser = result.data
                    if (parser != null) {
                        // Sets commentType to 1 on each returned comment before the list replaces
                        // the record's comments.
                        parser.forEach { it.commentType = 1 }
                        comments = parser
                        // Posts the same list object again, since only a field inside it changed;
                        // this is what makes observers see the new comments.
                        records.postValue(records.value)
                    }
                }
            }
            // Runs for every result, including failures and results for a record that is not in
            // the loaded list.
            callback(result)
        }
    }

    /**
     * Sends a POST with footprintId, userId and content as a JSON body; the returned list becomes
     * the record's comments.
     */
    fun addComment(footprintId: Long, userId: Long, content: String, callback:(result: HttpResultWrapper<List<Comment>>)->Unit){
        viewModelScope.launch(Dispatchers.Default) {
            val params = JsonObject()
            params.addProperty("footprintId",footprintId)
            params.addProperty("userId",userId)
            params.addProperty("content",content)

            val result = HttpUtils.executeRequest(ApiRequest(
                HttpMethod.POST,
                String.format("%s%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/comment/add"),
                params.toString()
            ), commentParser,"RecordViewModel")
            execute(footprintId,result,callback)
        }
    }
    /**
     * Sends the ids as GET query parameters; the reply is treated as the record's comment list,
     * like the other comment actions.
     */
    fun addLike(footprintId: Long,userId: Long,callback:(result: HttpResultWrapper<List<Comment>>)->Unit){

        viewModelScope.launch(Dispatchers.Default) {
            val result = HttpUtils.executeRequest(ApiRequest(
                HttpMethod.GET,
                String.format("%s%s?footprintId=%s&userId=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/like/add",footprintId,userId),
                null
            ), commentParser,"RecordViewModel")
            execute(footprintId,result,callback)
        }
    }

    /**
     * Works the same way as addLike, but calls the like/cancel endpoint.
     */
    fun cancelLike(footprintId: Long,userId: Long,callback:(result: HttpResultWrapper<List<Comment>>)->Unit){
        viewModelScope.launch(Dispatchers.Default) {
            val result = HttpUtils.executeRequest(ApiRequest(
                HttpMethod.GET,
                String.format("%s%s?footprintId=%s&userId=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/like/cancel",footprintId,userId),
                null
            ), commentParser,"RecordViewModel")
            execute(footprintId,result,callback)
        }
    }

    /**
     * Sends the comment's id, its author's userId, the acting userId as currentUserId, and its
     * footprintId; execute finds the record by the comment's footprintId.
     */
    fun deleteComment(comment: Comment,userId: Long,callback:(result: HttpResultWrapper<List<Comment>>)->Unit){
        viewModelScope.launch(Dispatchers.Default) {
            val result = HttpUtils.executeRequest(ApiRequest(
                HttpMethod.GET,
                String.format("%s%s?id=%s&userId=%s&currentUserId=%s&footprintId=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/comment/delete",comment.id,comment.userId,userId,comment.footprintId),
                null
            ), commentParser,"RecordViewModel")
            execute(comment.footprintId,result,callback)
        }
    }

    /**
     * Passes no parser, so only the business-success flag of the reply is used.
     */
    fun deleteRecord(r: GrowthRecord,userId: Long,callback:((result: Boolean)->Unit)?){
        viewModelScope.launch(Dispatchers.Default) {
            val id = r.recordId
            val result = HttpUtils.executeRequest<Any>(ApiRequest(
                HttpMethod.GET,
                String.format("%s%s?id=%s&currentUserId=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/deleteById",id,userId),
                null
            ),null,"RecordViewModel")

            if(result.isBusinessSuccess()){
                withContext(Dispatchers.Main){
                    // The callback runs before r is removed, so code inside it still sees r in
                    // records.
                    callback?.invoke(true)
                    records.value?.data?.run {
                        (this as MutableList<GrowthRecord>).remove(r)
                        // Assigns the same value back to notify observers after the in-place
                        // removal; this runs on Main, so setValue is allowed.
                        records.value = records.value
                    }
                }
            }else{
                withContext(Dispatchers.Main){
                    // Network and server failures both end here; the list is left as it was.
                    callback?.invoke(false)
                }
            }

        }
    }

    /**
     * Hands the work to LoadSingleRecordCoroutine on the Default dispatcher.
     */
    fun loadSingleRecord(recordId: Long, babyId: Long, callback: (HttpResultWrapper<GrowthRecord?>) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            LoadSingleRecordCoroutine(recordId, babyId, callback).load()
        }
    }

    /**
     * Posts every result to babies, failures included. The optional callback then gets the same
     * result on Main.
     */
    fun loadBabyList(userId: Long,callback:((result: HttpResultWrapper<List<BabyItem>>)->Unit )?=null){
        viewModelScope.launch(Dispatchers.Default){
            val result = HttpUtils.executeRequest(ApiRequest(
                HttpMethod.GET,
                String.format("%s%s?userId=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/kin/concernList",userId),
                null
            ), object: JsonResponseParser<List<BabyItem>> {
                override fun parse(element: JsonElement?): List<BabyItem> {
                    // If the data element is null, the list is empty. If Gson fails on an array,
                    // the error is logged and the list is also empty.
                    val data: List<BabyItem>? = element?.asJsonArray?.let {
                        return@let try {
                            val parser = object : TypeToken<List<BabyItem>>() {}
                            Gson().fromJson(it, parser.type)
                        }catch (e:Exception){
                            Logger.error("RecordViewModel","Failed to get baby list",e)
                            emptyList()
                        }
                    }
                    return data ?: emptyList<BabyItem>()
                }

            },"RecordViewModel")
            // Uses postValue because this code is still on Dispatchers.Default.
            babies.postValue(result)
            callback?.let {
                // Deliver the result on the main thread
                withContext(Dispatchers.Main) {
                    if (isActive) { // Check if the coroutine is still active
                        callback(result)
                    }
                }
            }
        }
    }

    /**
     * The launched coroutine starts on viewModelScope's main dispatcher. Only the request and its
     * parsing move to Default.
     */
    fun loadRecordList(userId: Long,babyId: Long,refresh:Boolean=false){

        // Cancels all earlier loads whatever their babyId, so only one load at a time is meant to
        // write to records.
        jobs.forEach { (_, u) ->
            u.cancel()
        }
        jobs.clear()
        val job = viewModelScope.launch {
            // When not refreshing, this is the same list object records already holds, so the new
            // page is appended to the published list in place.
            val list = if(refresh)  mutableListOf<GrowthRecord>() else
            {
                records.value?.data?.let {
                    it as MutableList<GrowthRecord>
                } ?: mutableListOf<GrowthRecord>()
            }
            if(refresh)
                pageIndex = 1
            // Early exit condition
            if (userId == -1L || babyId == -1L) {
                records.postValue(HttpResultWrapper(
                    code = 200,
                    serverCode = ResponseCodes.SERVICE_RUN_SUCCESS,
                    data = list,
                    networkError = false
                ))
                jobs.remove(babyId)
                return@launch
            }
            withContext(Dispatchers.Default){
                val result = HttpUtils.executeRequest(
                    ApiRequest(HttpMethod.GET, String.format("%s%s?userId=%s&babyId=%s&pageIndex=%s&pageSize=%s",ApiConfig.baseUrl,"/api/yzy/grow-footprint/queryByBaby",userId,babyId,pageIndex,pageSize), null),
                    object : JsonResponseParser<List<GrowthRecord>> {
                        override fun parse(element: JsonElement?): List<GrowthRecord> {
                            val data: List<GrowthRecord>? = element?.let {
                                val obj = it.asJsonObjectOrNull()
                                obj?.run {
                                    // Reads "total" from the data object; a missing or non-integer
                                    // value resets total to Int.MAX_VALUE.
                                    val tl = this["total"]?.let { total -> total.asIntOrNull() }
                                    total.postValue(tl ?: Int.MAX_VALUE)
                                }
                                return@let obj?.run {
                                    return@run try {
                                        val parser = object : TypeToken<List<GrowthRecord>>() {}
                                        // The records sit under "records" in the data object; a
                                        // parse error is logged and gives an empty page.
                                        Gson().fromJson(this["records"], parser.type)
                                    }catch (e:Exception){
                                        Logger.error("RecordViewModel","Error getting growth record list",e)
                                        emptyList()
                                    }
                                }

                            }
                            return data ?: emptyList<GrowthRecord>()
                        }
                    },
                    "RecordViewModel"
                )

                if(result.isBusinessSuccess()){

                    val li = result.data ?: emptyList()
                    li.forEach { r ->
                        r.fileTime = r.fileTime
                        // Sets localIndex to babyId on each file in each record of the page.
                        r.files.forEach { it.localIndex = babyId }
                    }
                    withContext(Dispatchers.Main){
                        // Appending and moving the page counter happen together on Main, only
                        // while the load is still active, so a load cancelled by a newer call
                        // leaves both unchanged.
                        if(isActive) {
                            list.addAll(li)
                            pageIndex++
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    if(isActive) {
                        // Sorts the whole list after each page, not just the new items. On failure
                        // the existing list is still published, with the failed code and
                        // serverCode and networkError set to false.
                        list.sortWith(GrowthRecord.recordComparator)
                        records.value = HttpResultWrapper(
                            code = result.code,
                            serverCode = result.serverCode,
                            data = list,
                            networkError = false
                        )
                    }
                    jobs.remove(babyId)
                }
            }

        }
        // Stored after launch returns; the job removes this entry itself once it finishes.
        jobs.put(babyId,job)
    }
}
