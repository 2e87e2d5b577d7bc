package app.lambdas

import android.content.Context
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A task on [context] run when its Single is subscribed. Kind 25 (the local modem query's saved
 * response, findStringInHttpResponse): a quick request to a public page (the setting
 * `app.internetCheckUrl`, https://www.google.it by default) emits whether it answered; a failed
 * request fails the Single (unnamed.ConcatBuilder makes that false, app.dispatch3.ActionDispatcher
 * writes the result into the response's internet connection state).
 */
class ContextTask(@JvmField val context: Context, @JvmField val kind: Int) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            else -> {
                val client = OkHttpClient.Builder()
                    .connectTimeout(2500L, TimeUnit.MILLISECONDS)
                    .readTimeout(2000L, TimeUnit.MILLISECONDS)
                    .build()
                val request = Request.Builder()
                    .url(System.getProperty("app.internetCheckUrl") ?: "https://www.google.it")
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        emitter.tryOnError(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.use { emitter.onSuccess(it.isSuccessful) }
                    }
                })
            }
        }
    }
}
