/*
 * Fetches a GlideUrl through an OkHttp Call.Factory and hands the response body to the image
 * loader's DataCallback as a stream. loadData copies the URL's headers into a request and enqueues
 * it with this object as the OkHttp callback, so onResponse or onFailure later runs on OkHttp's
 * thread. The body and stream are kept in fields so cleanup can close them, and the call is kept
 * so cancel can abort it.
 */
package app.glide.okhttp

import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.DataFetcher.DataCallback
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.util.Preconditions
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream

open class OkHttpStreamFetcher(
    val client: Call.Factory,
    val url: GlideUrl
) : DataFetcher<InputStream>, Callback {
    var responseBody: ResponseBody? = null
    var stream: InputStream? = null
    var callback: DataCallback<in InputStream>? = null

    @Volatile
    var call: Call? = null

    override fun loadData(
        priority: Priority,
        callback: DataCallback<in InputStream>
    ) {
        val request: Request = Request.Builder().url(url.toStringUrl()).apply {
            this@OkHttpStreamFetcher.url.headers.forEach { (name, value) ->
                addHeader(name, value)
            }
        }.build()

        // The callback is stored before enqueuing, so it is already set when OkHttp reports back.
        this.callback = callback
        call = client.newCall(request)
        call!!.enqueue(this)
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody = response.body
        // Responses outside 200–299 report an HttpException with the status message and code. The
        // body is still stored, so cleanup closes it.
        if (response.isSuccessful) {
            val contentLength: Long = Preconditions.checkNotNull(responseBody).contentLength()
            // The body stream is wrapped with the reported length, which OkHttp gives as -1 when
            // it is unknown.
            stream = ContentLengthInputStream.obtain(
                responseBody!!.source().inputStream(), contentLength
            )
            callback!!.onDataReady(stream)
        } else {
            callback!!.onLoadFailed(HttpException(response.message, response.code, null))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "OkHttp failed to obtain result", e)
        }
        callback!!.onLoadFailed(e)
    }

    /**
     * A close error on the stream is ignored so the body is still closed afterwards.
     */
    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) {
            // Ignored
        }
        responseBody?.close()
        callback = null
    }

    /**
     * Cancelling an in-flight call makes OkHttp report it through onFailure.
     */
    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * Data always comes over the network, so it is reported as REMOTE.
     */
    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    companion object {
        private val TAG = "OkHttpFetcher"
    }
}
