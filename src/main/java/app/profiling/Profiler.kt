package app.profiling

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import io.nerdythings.okhttp.profiler.transfer.MessageType
import okhttp3.Response

/**
 * Writes each profiled HTTP exchange to the log, one entry per part, tagged with the request's
 * tracking id and the kind of entry. Entries go through [handler], the handler of the
 * [ProfilerThread] once its looper runs; before that they are written at once.
 */
class Profiler {

    @Volatile
    var handler: Handler? = null

    fun logEntry(id: String, type: MessageType, value: String) = logMessage(id, type, value, 0)

    fun logRequestBody(id: String, type: MessageType, body: String) = logMessage(id, type, body, 0)

    fun logResponse(id: String, response: Response) {
        logMessage(id, MessageType.RESPONSE_STATUS, response.code.toString(), 0)
        for (name in response.headers.names()) {
            logMessage(id, MessageType.RESPONSE_HEADER, "$name: " + response.headers[name], 0)
        }
        logMessage(id, MessageType.RESPONSE_BODY, response.peekBody(MAX_BODY).string(), 0)
    }

    /** [partsCount] is the index of this part when a long value is written in several entries. */
    fun logMessage(id: String, type: MessageType, value: String, partsCount: Int) {
        val tag = "$PREFIX${id}_${type.tag}_$partsCount"
        val target = handler
        if (target == null) {
            Log.v(tag, value)
        } else {
            target.sendMessage(target.obtainMessage(0, tag to value))
        }
    }

    /** Writes the entries on the profiler's thread. */
    class ProfilerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val (tag, value) = msg.obj as Pair<*, *>
            Log.v(tag as String, value as String)
        }
    }

    companion object {
        private const val PREFIX = "OKPRFL_"
        private const val MAX_BODY = 1024L * 1024L
    }
}
