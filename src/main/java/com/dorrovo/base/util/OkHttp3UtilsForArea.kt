/*
 * Holds one shared OkHttpClient that init builds once, and sends requests through it with the
 * sign-in token header whenever UserPreference reports a signed-in user. syncRequest runs the call
 * on the calling thread and returns a new instance of the given BaseBean class, putting HTTP,
 * parsing and network failures into its code and msg rather than throwing. asyncRequest and the
 * httpGet and httpPost wrappers enqueue the call and leave the response to the callback.
 * getGetParams and getPostParams turn parameter maps into query strings or form and JSON bodies.
 * init must run before any request, or getClient throws.
 */
package com.dorrovo.base.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.preferences.UserPreference
import java.io.File
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Callback
import org.json.JSONObject

object OkHttp3UtilsForArea {

    //定义缓存
    var CACHE_DIRECTORY = "_http_cache" //缓存文件目录
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes of disk cache.
     */
    private val CACHE_SIZE = 32 * 1024 * 1024    //缓存大小
    private const val CONNECT_TIME_OUT = 10   //连接超时时间
    private const val READ_TIME_OUT = 10      //读取超时时间
    private const val WRITE_TIME_OUT = 15     //请求超时时间

    const val CACHE_CONTROL = "Cache-Control"
    const val PRAGMA = "Pragma"
    const val AUTH = "Authorization"
    const val USER_AGENT = "User-Agent"
    const val CACHE_CONTROL_NETWORK = "public,max-age=0"
    /**
     * max-stale is 60*60*24*28 = 2,419,200 seconds, so a cached response up to 28 days past expiry
     * may still be served.
     */
    const val CACHE_CONTROL_ONLY_CACHED = "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28//只从缓存取
    /**
     * Null until init, set once under the lock and afterwards only read through getClient.
     */
    private var client: OkHttpClient? = null

    fun getClient(): OkHttpClient {
        return client ?: throw RuntimeException("Please on application init()!")
    }

    /**
     * Double-checked: the outer test skips the lock once the client exists, and the inner one
     * stops a thread that waited on the lock from building a second client. Later calls, and their
     * block, have no effect.
     */
    fun init(context: Context, block:((OkHttpClient.Builder)->Unit)?=null){
        if (client == null) {
            synchronized(OkHttp3Utils::class) {
                if (client == null) {
                    //定义线程池
                    val executorService = Executors.newFixedThreadPool(20)

                    //设定请求的线程池，最多同时20个请求，每个主机最多1个
                    val dispatcher = Dispatcher(executorService)
                    // Twenty threads match the 20-request cap. With one request per host, calls to
                    // the same host run one after another and the rest wait in the dispatcher
                    // queue.
                    dispatcher.maxRequests = 20
                    dispatcher.maxRequestsPerHost = 1
                    // Moves the cache under the app's cache directory, replacing the relative name
                    // held before init.
                    CACHE_DIRECTORY = context.cacheDir.absolutePath + File.separator + "_http_cache"
                    val cacheFile = File(CACHE_DIRECTORY)
                    val cache = Cache(cacheFile, CACHE_SIZE.toLong())
                    val totalBuilder = OkHttpClient.Builder()
                    val builder = totalBuilder
                        .dispatcher(dispatcher)
                        .cache(cache)
                        .connectTimeout(CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .connectionPool(ConnectionPool(100, 30, TimeUnit.SECONDS))//长链接
                    // builder is the same object as totalBuilder, since OkHttp builder methods
                    // return it, so whatever block sets here (interceptors, other timeouts) goes
                    // into the built client.
                    block?.invoke(totalBuilder)
                    client = builder.build()
                }
            }
        }
    }

    /**
     * Nothing here switches threads, so execute blocks whichever thread runs this function until a
     * response or a timeout.
     */
    suspend fun <T: BaseBean> syncRequest(method: String, url: String, params: Map<String, Any>, clazz: Class<T>): T {

        val builder = Request.Builder()
        // Only "POST" or "post" picks the form body; any other string, including "Post", builds a
        // GET with the params in the query.
        val request = if ("POST" == method || "post" == method) {
            // The parameters appear in the log as a query string only; the request sends them as a
            // form body.
            LogUtils.d("--->POST：$url?${getGetParams(params)}")
            if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken())
            builder.url(url).post(getPostParams(params)).build()
        } else {
            var urlWithParams: String = url
            val getParams = getGetParams(params)
            if (!TextUtils.isEmpty(getParams)) {
                StringBuilder().run {
                    // Uses '&' when url already holds a query. With url "/a?x=1" and {y=2}, the
                    // request goes to "/a?x=1&y=2&".
                    if (url.contains("?")) {
                        append(url).append('&')
                    } else {
                        append(url).append('?')
                    }
                    urlWithParams = append(getParams).toString()
                }
            }
            if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken())
            LogUtils.d("--->GET：$urlWithParams")
            builder.url(urlWithParams).build()
        }

        return try {
            val response = getClient()?.newCall(request)?.execute()
            if (response != null && response.code() == 200) {
                val result = response.body()?.string()
                LogUtils.d("--->result： $result")
                val json = JSONObject(result)
                // Success means the body has a data key or a code of "0"; either way fastjson
                // fills the whole body into clazz. Unlike OkHttp3Callback, result_code is not
                // checked here.
                if (json.has("data") || ((json.has("code")) && TextUtils.equals("0", json.getString("code")))) {
                    JSON.parseObject(result, clazz)
                } else {
                    // At this point the body has no data key, so msg takes desc when present, else
                    // the empty string, and code is left as the new instance has it.
                    clazz.newInstance().apply {
                        msg = if (json.has("data")) {
                            json.getString("data")
                        } else if (json.has("desc")) {
                            json.getString("desc")
                        } else {
                            ""
                        }
                    }
                }
            } else {
                // Closes the unread body. code carries the HTTP status, such as 404, or -1 when no
                // response came back.
                response?.close()
                clazz.newInstance().apply {
                    code = response?.code() ?: -1
                    msg = "网络繁忙！请稍后再试"
                }
            }
        } catch (e: Exception) {
            // Any failure in the call, in JSON parsing or in fastjson lands here and yields code
            // 500; only a socket timeout gets the longer message.
            LogUtils.e(e)
            if (e is SocketTimeoutException) {
                clazz.newInstance().apply {
                    code = 500
                    msg = "系统繁忙！请稍后再试"
                }
            } else {
                clazz.newInstance().apply {
                    code = 500
                    msg = "系统繁忙！"
                }
            }
        }
    }

    /**
     * Same result mapping as the other syncRequest, but always a POST with a body the caller
     * builds, and the result is logged at error level.
     */
    suspend fun <T: BaseBean> syncRequest(url: String, body: RequestBody, clazz: Class<T>): T {
        val builder = Request.Builder()
        if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken())
        val request = builder.url(url).post(body).build()
        return try {
            val response = getClient()?.newCall(request)?.execute()
            if (response != null && response.code() == 200) {
                val result = response.body()?.string()
                LogUtils.e("--->result： $result")
                val json = JSONObject(result)
                if (json.has("data") || ((json.has("code")) && TextUtils.equals("0", json.getString("code")))) {
                    JSON.parseObject(result, clazz)
                } else {
                    clazz.newInstance().apply {
                        msg = if (json.has("data")) {
                            json.getString("data")
                        } else if (json.has("desc")) {
                            json.getString("desc")
                        } else {
                            ""
                        }
                    }
                }
            } else {
                response?.close()
                clazz.newInstance().apply {
                    code = response?.code() ?: -1
                    msg = "网络繁忙！请稍后再试"
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            if (e is SocketTimeoutException) {
                clazz.newInstance().apply {
                    code = 500
                    msg = "系统繁忙！请稍后再试"
                }
            } else {
                clazz.newInstance().apply {
                    code = 500
                    msg = "系统繁忙！"
                }
            }
        }
    }

    /**
     * enqueue returns at once; the dispatcher limits from init decide when the call runs, and
     * callback gets the outcome on an OkHttp thread. For any method other than "POST" or "post"
     * the body is ignored and a GET is sent.
     */
    fun <T: Callback> asyncRequest(method: String, url: String, body: RequestBody?, callback: T) {
        val builder = Request.Builder()
        val request = if ("POST" == method || "post" == method) {
            if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken())
            builder.url(url).post(body).build()
        } else {
            if (UserPreference.isSignIn()) builder.addHeader("Huihuang-Broker-Token", UserPreference.getAccessToken())
            builder.url(url).build()
        }
        getClient()?.newCall(request)?.enqueue(callback)
    }

    /**
     * Builds the query string the same way as syncRequest's GET branch, then enqueues a GET.
     */
    fun <T: BaseBean> httpGet(url: String, params: Map<String, Any>, callback: OkHttpCallback<T>) {
        var urlWithParams: String = url
        val getParams = getGetParams(params)
        if (!TextUtils.isEmpty(getParams)) {
            StringBuilder().run {
                if (url.contains("?")) {
                    append(url).append('&')
                } else {
                    append(url).append('?')
                }
                urlWithParams = append(getParams).toString()
            }
        }
        asyncRequest("GET", urlWithParams, null, callback)
    }

    /**
     * Both httpPost overloads pass ready bodies on: a form body built from the map, or the JSON
     * string as given.
     */
    fun <T: BaseBean> httpPost(url: String, params: Map<String, String>, callback: OkHttpCallback<T>) {
        asyncRequest("POST", url, getPostParams(params), callback)
    }

    fun <T: BaseBean> httpPost(url: String, json: String, callback: OkHttpCallback<T>) {
        asyncRequest("POST", url, getPostParams(json), callback)
    }

    /**
     * Keys go in unencoded. An empty map yields the empty string, which callers take as no query.
     */
    fun getGetParams(params: Map<String, Any>): String {
        val strParams = StringBuilder()
        for (p in params.entries) {
            // Every pair ends with '&': {a=1, b=2} gives "a=1&b=2&". Values are URL-encoded less tabs and
            // line breaks (the search field's Enter adds one), which OkHttp used to drop from the URL.
            strParams.append(p.key).append("=").append(URLEncoder.encode("${p.value}".replace(Regex("[\t\n\r\u000c]"), ""), "UTF-8")).append("&")
        }
        return strParams.toString()
    }

    /**
     * Values go in through toString, and FormBody.Builder form-encodes names and values itself.
     */
    fun getPostParams(params: Map<String, Any>): FormBody {
        val builder = FormBody.Builder()
        for (p in params.entries) {
            builder.add(p.key, p.value.toString())
        }
        return builder.build()
    }

    fun getPostParams(json: String): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }
}
