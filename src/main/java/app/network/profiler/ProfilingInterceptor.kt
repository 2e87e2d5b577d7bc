/*
 * Logs each HTTP call that passes through this interceptor to a Profiler, whose background
 * ProfilerThread is started when the interceptor is created. For each call it makes a rising
 * tracking id under a lock, then logs the method, URL, start time, headers and body. It then
 * passes the request on and logs the response, the elapsed time and an end marker, or the error,
 * the time and the end marker if the call throws.
 */
package app.network.profiler

import app.profiling.Profiler
import app.profiling.ProfilerThread
import io.nerdythings.okhttp.profiler.transfer.MessageType
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * OkHttp Interceptor to log HTTP requests and responses and include their messages to Profiler
 */
class ProfilingInterceptor: Interceptor {

    private val profiler: Profiler = Profiler()

    init
    // Start profiler
    {
        // Property initializers and init blocks run in declaration order, so profiler is already
        // set here.
        ProfilerThread(profiler).start()
    }

    /**
     * SimpleDateFormat is not thread-safe, and it is only used inside the synchronized block in
     * intercept.
     */
    private val dateFormat = SimpleDateFormat("ddhhmmssSSS", Locale.US)
    private val requestCounter  = AtomicLong()

    @Throws( IOException::class )
    override fun intercept(chain: Interceptor.Chain): Response {

        // Get request tracking id as String, always greater than the previous one
        var requestTrackingId: String
        // Reading, comparing and setting the counter happen as one step under the lock, so two
        // calls cannot get the same id.
        synchronized(this)
        {
            // For example, day 05 at 03:07:09.123 formats to "05030709123", which becomes
            // 5030709123.
            val reqTime = dateFormat.format(Date()).toLong()
            val lastReqId = requestCounter.get()
            // If the time-based value is not above the last id, for example 5030709123 again, the
            // id becomes 5030709124, so ids keep rising.
            val currReqId = if (reqTime > lastReqId) reqTime else lastReqId+1
            requestCounter.set(currReqId)
            // The radix resolves to 36, so the id is written as a base-36 string.
            requestTrackingId = currReqId.toString(Character.MAX_RADIX.coerceIn(Character.MIN_RADIX, Character.MAX_RADIX))
        }

        val startTime = System.currentTimeMillis()
        val request = chain.request()
        profiler.logEntry(requestTrackingId, MessageType.REQUEST_METHOD, request.method)
        profiler.logEntry(requestTrackingId, MessageType.REQUEST_URL, request.url.toString())
        profiler.logEntry(requestTrackingId, MessageType.REQUEST_TIME, System.currentTimeMillis().toString())

        val requestBuffer = Buffer()
        val requestBody = request.newBuilder().build().body
        if (requestBody != null)
        {
            requestBody.contentType()?.let { contentType ->
                profiler.logEntry(requestTrackingId, MessageType.REQUEST_HEADER, "Content-Type: $contentType")
            }

            val contentLength = requestBody.contentLength()
            // OkHttp returns -1 when the body length is unknown, so no Content-Length line is
            // logged in that case.
            if (contentLength != -1L) {
                profiler.logEntry(requestTrackingId, MessageType.REQUEST_HEADER, "Content-Length: $contentLength")
            }
        }

        // Get other headers
        val requestHeaders = request.headers
        for (headerName in requestHeaders.names())
        {
            // These two headers are skipped so they are not logged a second time after the
            // body-derived entries above.
            if ("Content-Type".equals(headerName, ignoreCase = true) || "Content-Length".equals(headerName, ignoreCase = true)) {
                continue // already tracked
            }
            profiler.logEntry(requestTrackingId, MessageType.REQUEST_HEADER, "$headerName: " + requestHeaders[headerName])
        }

        // Get request body
        if (requestBody != null) {
            // The body is copied into a buffer and decoded with the platform default charset.
            requestBody.writeTo(requestBuffer)
            profiler.logRequestBody(requestTrackingId, MessageType.REQUEST_BODY, requestBuffer.readString(Charset.defaultCharset()))
        }

        try
        {
            val response = chain.proceed(request)
            profiler.logResponse(requestTrackingId, response)
            val endTime = System.currentTimeMillis()
            profiler.logMessage(requestTrackingId, MessageType.RESPONSE_TIME, (endTime - startTime).toString(), 0)
            profiler.logMessage(requestTrackingId, MessageType.RESPONSE_END, "-->", 0)

            return response
        }
        catch (e: Exception)
        {
            // A null exception message is replaced by a fixed text. The time and end marker are
            // still logged so the entry is closed.
            profiler.logMessage(requestTrackingId, MessageType.RESPONSE_ERROR, e.localizedMessage ?: "Unknown exception", 0)

            val endTime = System.currentTimeMillis()
            profiler.logMessage(requestTrackingId, MessageType.RESPONSE_TIME, (endTime - startTime).toString(), 0)
            profiler.logMessage(requestTrackingId, MessageType.RESPONSE_END, "-->", 0)

            // The exception is rethrown so callers see the same failure.
            throw e
        }

    }

}
