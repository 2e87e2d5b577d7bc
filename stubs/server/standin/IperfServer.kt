// Part of the loopback modem stand-in: the modem's iperf server, which the app's Wi-Fi throughput test (the
// native iperf engines, stubs/native/iperf.c) sends to. It listens on TCP [port] of the stand-in's address (the
// app's iperf3 port, 5201), reads and discards what each client sends, and counts it in [received].
package standin

import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicLong

class IperfServer(private val address: String, private val port: Int = 5201) : AutoCloseable {
    /** The bytes received from all clients so far. */
    val received = AtomicLong()
    private var socket: ServerSocket? = null

    fun start(pool: ExecutorService): IperfServer {
        val s = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(address, port)) }
        socket = s
        pool.execute {
            while (!s.isClosed) {
                // close() ends the accept with a SocketException.
                val client = try { s.accept() } catch (e: SocketException) { break }
                pool.execute {
                    client.use { c ->
                        val buf = ByteArray(64 * 1024)
                        val input = c.getInputStream()
                        while (true) {
                            // A client that resets its connection (a stopped run) has ended.
                            val n = try { input.read(buf) } catch (e: IOException) { -1 }
                            if (n < 0) break
                            received.addAndGet(n.toLong())
                        }
                    }
                }
            }
        }
        return this
    }

    override fun close() {
        socket?.close()
    }
}
