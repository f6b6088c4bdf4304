/*
 * Sends the app's HTTP calls through one shared OkHttpClient that init() must build before any
 * request, since getClient() throws until then. Each request builder reads the auth headers at
 * build time: the access token from UserPreference when signed in, then either nbToken or token
 * plus the contract token, depending on isNB. syncRequest blocks on the call and turns every
 * outcome into an instance of the caller's BaseBean subclass. The async helpers, download and
 * sendMultipart enqueue instead and report through callbacks. sendMultipart alone uses a separate
 * client with longer timeouts.
 */
package com.dorrovo.base.util

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.dorrovo.base.bean.BaseBean
import com.dorrovo.base.preferences.UserPreference

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

/**
 * okhttp网络请求工具类
 **/
object OkHttp3Utils {

    /**
     * Disk cache limit for the shared client: 32 × 1024 × 1024 = 33,554,432 bytes, passed to Cache
     * in init().
     */
    private const val CACHE_SIZE = 32 * 1024 * 1024 // 32 MiB
    /**
     * Connect and read timeouts are in seconds; init() converts them with TimeUnit.SECONDS.
     */
    private const val CONNECT_TIME_OUT: Int = 10
    private const val READ_TIME_OUT: Int = 10
    private const val WRITE_TIME_OUT: Int = 15

    const val CACHE_CONTROL = "Cache-Control"

    /**
     * max-stale is in seconds: 60 × 60 × 24 × 28 = 2,419,200, i.e. 28 days of staleness accepted
     * when only the cache is asked.
     */
    const val CACHE_CONTROL_ONLY_CACHED = "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28

    const val CACHE_CONTROL_NETWORK = "public,max-age=0"
    const val PRAGMA = "Pragma"
    const val AUTH = "Authorization"
    const val USER_AGENT = "User-Agent"

    private var client: OkHttpClient? = null

    /**
     * Holds only the relative name until init() replaces it with the absolute path under the app
     * cache directory.
     */
    var CACHE_DIRECTORY = "_http_cache"

    private val MEDIA_TYPE_PNG = MediaType.parse("image/*")

    /**
     * Read each time a request is built, so a new value applies to all later requests but not to
     * ones already built.
     */
    var token = ""

    // 判断是否为牛呗  token 或的方式不一样
    var isNB = false

    /**
     * Sent as the bearer token instead of token whenever isNB is true.
     */
    var nbToken = ""

    // Java形式的访问(isNB()/setNB()/getToken()/getNbToken())，供按这种形式调用的Kotlin代码使用
    @JvmName("isNBValue")
    fun isNB() = isNB

    @JvmName("setNBValue")
    fun setNB(nb: Boolean) {
        isNB = nb
    }

    @JvmName("tokenValue")
    fun getToken() = token

    @JvmName("nbTokenValue")
    fun getNbToken() = nbToken

    /**
     * Fails fast with a RuntimeException when init() has not run yet.
     */
    fun getClient() = client ?: throw  RuntimeException("Please on application init()!")

    fun init(context: Context, block: ((OkHttpClient.Builder) -> Unit)? = null) {

        // Double-checked locking: only the first call builds the client. Later calls, including
        // ones with a different block, change nothing.
        if (client == null) {

            synchronized(OkHttp3Utils::class) {

                if (client == null) {

                    // With maxRequests 20 and maxRequestsPerHost 1, requests to the same host run
                    // one at a time and the rest wait in the dispatcher queue.
                    val dispatcher = Dispatcher(Executors.newFixedThreadPool(20)).apply {

                        maxRequests = 20

                        maxRequestsPerHost = 1
                    }

                    // Reassigned before the Cache is created so that CACHE_DIRECTORY matches the
                    // directory the cache really uses.
                    CACHE_DIRECTORY = context.cacheDir.absolutePath + File.separator + "_http_cache"
                    val cache = Cache(File(CACHE_DIRECTORY), CACHE_SIZE.toLong())
                    val builder = OkHttpClient.Builder()
                        .dispatcher(dispatcher)
                        .cache(cache)
                        .connectTimeout(CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
                        .connectionPool(ConnectionPool(100, 30, TimeUnit.SECONDS))
                        .addInterceptor(
                            HttpLoggingInterceptor {
                                // Every line the logging interceptor emits goes through
                                // LogUtils.e.
                                LogUtils.e(it)
                            }
                        )

                    // Runs after the defaults, so the caller can override timeouts or add
                    // interceptors before the client is built.
                    block?.invoke(builder)

                    client = builder.build()

                }
            }
        }

    }

    /**
     * Although it is a suspend function, execute() below blocks whichever thread the caller runs
     * it on. Nothing here switches threads.
     */
    suspend fun <T : BaseBean> syncRequest(
        method: String,
        url: String,
        params: Map<String, Any>,
        clazz: Class<T>
    ): T {

        val builder: Request.Builder = Request.Builder()
        val request: Request
        // Only the exact strings "POST" and "post" select POST. Any other value, such as "Post" or
        // "PUT", is sent as a GET with the params in the URL.
        if ("POST" != method && "post" != method) {

            var reqUrl = url

            val queryStr = getGetParams(params)
            if (!TextUtils.isEmpty(queryStr)) {
                // Example: url "a?x=1" and params {b=2} give "a?x=1&b=2&". Without a '?' in the
                // url it gives "a?b=2&".
                reqUrl = java.lang.StringBuilder()
                    .append(url)
                    .append(if (url.contains("?")) '&' else '?')
                    .append(queryStr)
                    .toString()
            }

            // The access-token header is added only for a signed-in user. The Authorization header
            // below is always added, even when the token is empty.
            if (com.dorrovo.base.preferences.UserPreference.isSignIn()) {

                builder.addHeader(
                    "Huihuang-Broker-Token",
                    com.dorrovo.base.preferences.UserPreference.getAccessToken()
                )
            }

            // isNB picks which bearer token is sent. Only the non-NB path also sends the contract
            // token.
            if(isNB){
                builder.addHeader("Authorization", "Bearer ${nbToken}")
            }else{

                builder.addHeader("Authorization", "Bearer ${token}")

                builder.addHeader(
                    "contract-c-token",
                    com.dorrovo.base.preferences.UserPreference.getContractToken()
                )
            }

            LogUtils.d("--->GET：$reqUrl")

            request = builder.url(reqUrl).build()

        } else {

            // Logs the params as if they were a query string, but the request goes to the bare url
            // with the params in a form body.
            LogUtils.d("--->POST：$url?${getGetParams(params)}")

            if (com.dorrovo.base.preferences.UserPreference.isSignIn()) {

                builder.addHeader(
                    "Huihuang-Broker-Token",
                    com.dorrovo.base.preferences.UserPreference.getAccessToken()
                )
            }


            if(isNB){

                builder.addHeader("Authorization", "Bearer ${nbToken}")
            }else{

                builder.addHeader("Authorization", "Bearer ${token}")

                builder.addHeader(
                    "contract-c-token",
                    com.dorrovo.base.preferences.UserPreference.getContractToken()
                )
            }
            request = builder.url(url).post(getPostParams(params)).build()
        }

        try {

            // execute() blocks until the response arrives or a timeout fires. Any exception is
            // turned into a code-500 bean by the catch below.
            val response = getClient().newCall(request).execute()

            // Only status 200 counts. Other codes, including other 2xx, get a fallback bean
            // carrying that status code.
            return if (response?.code() == 200) {

                var result: String? = null

                val body = response.body()

                if (body != null) {
                    // string() reads the whole body into memory and closes it.
                    result = body.string()
                }

                LogUtils.d("--->result： $result")

                // A body that isn't a JSON object makes the JSONObject constructor throw, and the
                // catch turns that into code 500.
                val json = JSONObject(result)

                // Success means the body has a "data" key, or its "code" reads as "0" (a numeric 0
                // also counts, because getString converts it). Example: {"code":1,"desc":"x"}
                // fails the test and yields a bean with code 1 and msg "x".
                if (json.has("data") || (json.has("code") && TextUtils.equals("0", json.getString("code")))) {

                    // fastjson maps the whole response body onto clazz.
                    JSON.parseObject(result, clazz)

                } else {

                    // clazz needs a public no-arg constructor for every fallback result here and
                    // below. The server's code is kept, so callers don't take the error for success.
                    clazz.newInstance().apply {

                        // A missing or non-numeric code becomes -1.
                        setCode(json.optInt("code", -1))

                        // The message comes from "desc" when present, otherwise it is the empty
                        // string.
                        setMsg(
                            if (json.has("data")) {
                                json.getString("data")
                            } else if (json.has("desc")) {
                                json.getString("desc")
                            } else {
                                ""
                            }
                        )
                    }
                }

            } else {

                // The body is never read on this path, so the response is closed here to release
                // its connection.
                response?.close()

                clazz.newInstance().apply {

                    setCode(response?.code() ?: -1)

                    setMsg("网络繁忙！请稍后再试")
                }
            }

        } catch (e: Exception) {

            LogUtils.e(e)

            // Both cases report code 500; only the message distinguishes a timeout from other
            // failures.
            return if (e is SocketTimeoutException) {

                clazz.newInstance().apply {

                    setCode(500)

                    setMsg("系统繁忙！请稍后再试")
                }

            } else {

                clazz.newInstance().apply {

                    setCode(500)

                    setMsg("系统繁忙！")
                }

            }
        }

    }


    /**
     * 挂起函数 同步网络请求
     */
    suspend fun <T : BaseBean> syncRequest(
        url: String,
        requestBody: RequestBody,
        clazz: Class<T>
    ): T {

        // Unlike the first overload, this one sends only the access-token header, with no
        // Authorization or contract token, and always POSTs the caller's body.
        val builder = Request.Builder()

        if (com.dorrovo.base.preferences.UserPreference.isSignIn()) {

            builder.addHeader(
                "Huihuang-Broker-Token",
                com.dorrovo.base.preferences.UserPreference.getAccessToken()
            )
        }

        val request = builder.url(url).post(requestBody).build()

        try {

            val response = getClient().newCall(request).execute()

            return if (response?.code() == 200) {

                var result: String? = null

                val body = response.body()

                if (body != null) {
                    result = body.string()
                }

                // Logs through LogUtils.e, whereas the other overload uses LogUtils.d. The
                // response handling after it is otherwise the same.
                LogUtils.e("--->result： $result")

                val json = JSONObject(result)
                if (json.has("data") ||
                    (json.has("code") && TextUtils.equals(
                        "0",
                        json.getString("code")
                    ))
                ) {

                    JSON.parseObject(result, clazz)

                } else {

                    clazz.newInstance().apply {

                        setCode(json.optInt("code", -1))

                        setMsg(if (json.has("data")) {
                            json.getString("data")
                        } else if (json.has("desc")) {
                            json.getString("desc")
                        } else {
                            ""
                        })
                    }
                }

            } else {

                response?.close()

                clazz.newInstance().apply {

                    setCode(response?.code() ?: -1)

                    setMsg("网络繁忙！请稍后再试")
                }
            }

        } catch (e: Exception) {

            LogUtils.e(e)

            return if (e is SocketTimeoutException) {

                clazz.newInstance().apply {

                    setCode(500)

                    setMsg("系统繁忙！请稍后再试")
                }

            } else {

                clazz.newInstance().apply {

                    setCode(500)

                    setMsg("系统繁忙！")
                }

            }
        }

    }


    /**
     *  异步网路请求
     * @param method 网路请求方式
     * @param url 网络请求地址
     * @param body 请求体
     * @param callback 回调信息
     */
    fun <T : Callback> asyncRequest(
        method: String,
        url: String,
        body: RequestBody?,
        callback: T
    ){

        // Uses the same header rules as syncRequest, but enqueue returns at once. OkHttp then
        // calls the callback on a dispatcher worker thread, not the main thread.
        val builder = Request.Builder()

        val request = if ("POST" != method && "post" != method) {

            if (com.dorrovo.base.preferences.UserPreference.isSignIn()) {

                builder.addHeader(
                    "Huihuang-Broker-Token",
                    com.dorrovo.base.preferences.UserPreference.getAccessToken()
                )
            }

            if(isNB){

                builder.addHeader("Authorization", "Bearer ${nbToken}")
            }else{

                builder.addHeader("Authorization", "Bearer ${token}")

                builder.addHeader(
                    "contract-c-token",
                    com.dorrovo.base.preferences.UserPreference.getContractToken()
                )
            }

            // The GET branch ignores body. Any query must already be in url, as httpGet arranges.
            builder.url(url).build()

        } else {

            if (com.dorrovo.base.preferences.UserPreference.isSignIn()) {

                builder.addHeader(
                    "Huihuang-Broker-Token",
                    com.dorrovo.base.preferences.UserPreference.getAccessToken()
                )
            }

            if(isNB){

                builder.addHeader("Authorization", "Bearer ${nbToken}")
            }else{

                builder.addHeader("Authorization", "Bearer ${token}")

                builder.addHeader(
                    "contract-c-token",
                    com.dorrovo.base.preferences.UserPreference.getContractToken()
                )
            }

            builder.url(url).post(body).build()
        }

        getClient().newCall(request).enqueue(callback)
    }


    /**
     *  异步网路请求
     * @param method 网路请求方式
     * @param url 网络请求地址
     * @param header 请求头
     * @param body 请求体
     * @param callback 回调信息
     */
    private fun <T> asyncRequest(
        method: String,
        url: String,
        header: Map<String, String>,
        body: RequestBody,
        callback: OkHttp3Callback<T>
    ) {

        // Always POSTs, whatever method is passed, and sends only the caller's header map. No
        // token headers are added.
        val builder = Request.Builder()

        builder.url(url).post(body)

        for ((key, value) in header) {
            builder.addHeader(key, value)
        }

        val request = builder.build()

        getClient().newCall(request).enqueue(callback)
    }

    /**
     * The query is built as in syncRequest, so a null value is sent as the text "null".
     */
    fun <T : BaseBean?> httpGet(url: String, params: Map<String, Any?>, callback: OkHttp3Callback<T>) {
        // GET 请求的参数是直接拼接在 url 后面的

        var reqUrl = url

        val queryStr = getGetParams(params)
        if (!TextUtils.isEmpty(queryStr)) {
            reqUrl = java.lang.StringBuilder()
                .append(url)
                .append(if (url.contains("?")) '&' else '?')
                .append(queryStr)
                .toString()
        }

        asyncRequest("GET", reqUrl, null, callback)
    }

    fun <T : BaseBean?> httpPost(url: String, params: Map<String, String>, callback: OkHttp3Callback<T>) {

        asyncRequest("POST", url, getPostParams(params), callback)
    }

    /**
     * Sends the string unchanged as an application/json body.
     */
    fun <T : BaseBean?> httpPost(url: String, json: String, callback: OkHttp3Callback<T>) {

        asyncRequest("POST", url, getPostParams(json), callback)
    }

    /**
     * POST 请求
     * header 参数
     * 请求体：formBody For POST
     */
    fun <T : BaseBean?> httpPost(
        url: String,
        header: Map<String, String>,
        requestBody: Map<String, Any>,
        callback: OkHttp3Callback<T>
    ) {

        // Sends a form body with only the given headers, through the private asyncRequest.
        asyncRequest("POST", url, header, getPostParams(requestBody), callback)
    }

    /**
     * GET 请求的参数是直接拼接在 URL 后面的
     */
    fun getGetParams(params: Map<String, Any?>): String {

        // Keys and values are URL-encoded, with a trailing '&': {a=1, b=2} gives "a=1&b=2&".
        val builder = StringBuilder()

        // An empty map returns "", which callers test with TextUtils.isEmpty so that no '?' or '&'
        // is appended.
        for ((key, value) in params) {
            builder.append(URLEncoder.encode(key, "UTF-8")).append("=")
                .append(URLEncoder.encode(value.toString(), "UTF-8")).append("&")
        }

        return builder.toString()
    }

    /**
     * POST 请求的参数创建请求体
     */
    fun getPostParams(params: Map<String, Any>): FormBody {

        val builder = FormBody.Builder()

        for ((key, value) in params) {
            // Each value is sent as its toString(); FormBody does the form encoding.
            builder.add(key, value.toString())
        }

        return builder.build()
    }

    /**
     * POST 请求的参数创建请求体
     */
    fun getPostParams(json: String): RequestBody {

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }


    /**
     * 下载文件到指定目录
     *
     * @param url 下载地址
     * @param destFileDir 存储目录
     * @param destFileName 文件名
     * @param listener 下载回调
     */
    fun download(
        url: String?,
        destFileDir: String?,
        destFileName: String?,
        listener: OnDownloadListener
    ) {

        // The download uses the shared client, so it goes through its dispatcher limits, cache and
        // logging.
        val request: Request = Request.Builder().url(url).build()

        getClient().newCall(request).enqueue(object : Callback {

            override fun onFailure(
                call: Call,
                e: IOException
            ) {

                listener.onDownloadFailed(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                var inputStream: InputStream? = null
                val buf = ByteArray(2048)
                var len = 0
                var fos: FileOutputStream? = null

                // 储存下载文件的目录
                val dir = File(destFileDir)

                // Missing directories are created before the output file is opened.
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val file = File(dir, destFileName)

                try {

                    // On a non-success status, the listener gets one failure with the status code,
                    // and finally still runs with both streams null.
                    if (!response.isSuccessful) {
                        response.close()
                        listener.onDownloadFailed(IOException("HTTP " + response.code()))
                        return
                    }

                    inputStream = response.body()!!.byteStream()
                    // contentLength() is -1 when the server gives no length. In that case no
                    // progress is reported, only success or failure.
                    val total: Long = response.body()!!.contentLength()
                    fos = FileOutputStream(file)
                    var sum: Long = 0

                    // Copies in 2048-byte chunks until read() returns -1 at the end of the stream.
                    while ((inputStream!!.read(buf).also { len = it }) != -1) {

                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        if (total > 0) {
                            // Example: total 10,000 and sum 2,048 give (2048 / 10000 × 100) =
                            // 20.48, truncated to 20.
                            val progress = (sum * 1.0f / total * 100).toInt()

                            // 下载中
                            listener.onDownloading(progress)
                        }
                    }

                    // The file is flushed before success is reported, so the listener sees it
                    // complete. All listener calls run on an OkHttp worker thread.
                    fos.flush()
                    // 下载完成
                    listener.onDownloadSuccess(file)
                } catch (e: Exception) {
                    listener.onDownloadFailed(e)
                } finally {
                    // Close failures are swallowed so that an outcome already reported to the
                    // listener is not replaced.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }

                    try {
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }


    /**
     *
     * @param url               图片上传Url
     * @param map               其他参数
     * @param idCardFrontUrl    身份证正面
     * @param idCardBackUrl     身份证背面
     * @param proveUrl          认证图片
     * @param callback          网络请求信息回调
     *
     */
    fun <T : BaseBean?> sendMultipart(
        url: String,
        map: HashMap<String, String>,
        idCardFrontUrl: String,
        idCardBackUrl: String,
        proveUrl: ArrayList<String>,
        callback: OkHttp3Callback<T>
    ) {
        // A separate client with 60-second timeouts. It has none of the shared client's dispatcher
        // limits, cache or logging interceptor.
        val okHttpClient: OkHttpClient.Builder =
            OkHttpClient.Builder().connectTimeout(
                60,
                TimeUnit.SECONDS
            ).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)

        val newClient = okHttpClient.build()
        val mMultipartBody = MultipartBody.Builder()
        mMultipartBody.setType(MultipartBody.FORM)

        for ((key, value) in map) {
            mMultipartBody.addFormDataPart(key, value)
        }

        // Empty paths are skipped. When both ID images are given, the back image is added before
        // the front.
        if (idCardBackUrl.isNotEmpty()) {
            mMultipartBody.addFormDataPart(
                "idCardBackUrl", "idCardBackUrl.jpg",
                RequestBody.create(MEDIA_TYPE_PNG, File(idCardBackUrl))
            )
        }

        if (idCardFrontUrl.isNotEmpty()) {
            mMultipartBody.addFormDataPart(
                "idCardFrontUrl", "idCardFrontUrl.jpg",
                RequestBody.create(MEDIA_TYPE_PNG, File(idCardFrontUrl))
            )
        }

        // Blank entries and entries containing "http" are skipped. Each remaining local file
        // becomes its own "proveUrl" part, and every one of them is named t.jpg.
        proveUrl.forEach { prove ->

            if (prove != "") {
                // 网络地址的图片已上传过，只上传本地文件
                if (!prove.contains("http")) {
                    mMultipartBody.addFormDataPart(
                        "proveUrl", "t.jpg",
                        RequestBody.create(MEDIA_TYPE_PNG, File(prove))
                    )
                }
            }
        }

        val requestBody = mMultipartBody.build()

        val builder = Request.Builder()

        // No access-token header is added here, only the Authorization header and, outside isNB,
        // the contract token.
        if(isNB){
            builder.addHeader("Authorization", "Bearer ${nbToken}")
        }else{

            builder.addHeader("Authorization", "Bearer ${token}")

            builder.addHeader(
                "contract-c-token",
                com.dorrovo.base.preferences.UserPreference.getContractToken()
            )
        }
        val request = builder.url(url).post(requestBody).build()

        // The callback goes straight to enqueue, as in the other async helpers.
        newClient.newCall(request).enqueue(callback)
    }

}
