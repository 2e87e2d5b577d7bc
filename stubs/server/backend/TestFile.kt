// Stand-in of the speed-test server behind the back end's test file (velox/file): the slow-internet wizard's
// download and upload and the velox tests cross it. It sends the file and reads uploads no faster than the line
// it stands for, as a real line would, each transfer on its own thread: an upload that its sender never ends
// holds only that thread, not the back end.
package backend

import com.sun.net.httpserver.HttpExchange
import java.io.IOException
import kotlin.math.min

class TestFile(
    /**
     * The line's rates in bit/s: 60 Mbit/s down, so the app's download of the 8 MiB file takes a little over a
     * second, and 100 up. The reader's pace holds an upload back only beyond the socket buffers (tens of MB on
     * loopback), so the app's upload (50 MiB at most) takes between 1.3 and 4.2 s.
     */
    @Volatile var downBps: Long = 60_000_000,
    @Volatile var upBps: Long = 100_000_000,
) {

    /** Serves [size] bytes of the file to a GET, or reads a POST's upload and answers with its byte count. */
    fun serve(ex: HttpExchange, size: Int) = Thread {
        try {
            ex.use { if (it.requestMethod == "GET") send(it, size.toLong()) else receive(it) }
        } catch (e: IOException) {
            // The app closed the connection (a test that ends at its time): the transfer ends with it.
        }
    }.apply { isDaemon = true }.start()

    private fun send(ex: HttpExchange, size: Long) {
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, size)
        val chunk = ByteArray(64 shl 10) { '0'.code.toByte() }
        val start = System.nanoTime()
        var sent = 0L
        ex.responseBody.use { out ->
            while (sent < size) {
                val n = min(chunk.size.toLong(), size - sent).toInt()
                out.write(chunk, 0, n)
                sent += n
                pace(start, sent, downBps)
            }
        }
    }

    private fun receive(ex: HttpExchange) {
        val buffer = ByteArray(64 shl 10)
        val start = System.nanoTime()
        var received = 0L
        ex.requestBody.use { input ->
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                received += n
                pace(start, received, upBps)
            }
        }
        val answer = "{\"received\":$received}".toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        ex.sendResponseHeaders(200, answer.size.toLong())
        ex.responseBody.use { it.write(answer) }
    }

    /** Waits until [bytes] could have crossed the line at [bps] since [start]. */
    private fun pace(start: Long, bytes: Long, bps: Long) {
        val wait = start + bytes * 8 * 1_000_000_000 / bps - System.nanoTime()
        if (wait > 0) Thread.sleep(wait / 1_000_000, (wait % 1_000_000).toInt())
    }
}
