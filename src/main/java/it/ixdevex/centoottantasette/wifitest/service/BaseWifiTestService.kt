package it.ixdevex.centoottantasette.wifitest.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

/**
 * The Wi-Fi throughput test that the test screens bind, as a Messenger service. A client sends 1 (with replyTo) to
 * start a run, 5 to ask for the samples measured since its last ask, 2 or 6 to stop. The service answers 3 when the
 * run starts, 4 with the new samples (Mbit/s) under "Bands" and 6 when the test ends by itself. Each subclass
 * runs its test in [runTest], on a worker thread, handing each sample to [addSample].
 */
abstract class BaseWifiTestService : Service() {

    private val pending = ArrayList<Any>()
    private var client: Messenger? = null
    private var worker: Thread? = null

    @Volatile
    protected var running = false

    private val handler = Handler(Looper.getMainLooper())

    /** The handler that an iperf engine reports to: each message's bandwidth (Float, Mbit/s) becomes a sample. */
    protected val progress = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (msg.obj as? Float)?.let { addSample(it) }
        }
    }

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    client = msg.replyTo
                    start()
                    reply(Message.obtain(null, 3))
                }
                5 -> {
                    val reply = Message.obtain(null, 4)
                    reply.data = Bundle().apply { putSerializable("Bands", takeSamples()) }
                    reply(reply)
                }
                2, 6 -> {
                    stop()
                    stopSelf()
                }
                else -> super.handleMessage(msg)
            }
        }
    })

    override fun onBind(intent: Intent): IBinder {
        onStartTest(intent)
        return messenger.binder
    }

    override fun onDestroy() {
        stop()
        super.onDestroy()
    }

    /** Reads what the run needs from the binding intent (the gateway, a port). */
    protected open fun onStartTest(intent: Intent) {}

    /** Runs the test until [running] turns false (or the test ends), handing each sample to [addSample]. */
    protected abstract fun runTest()

    /** Asks a running test to end; the worker thread is interrupted as well. */
    protected open fun stopTest() {}

    /** A sample (Mbit/s) for the next answer to 5, in the number type that the service's clients read. */
    protected fun addSample(sample: Any) {
        synchronized(pending) { pending.add(sample) }
    }

    private fun start() {
        if (running) return
        running = true
        worker = Thread {
            runCatching { runTest() }
            // A test that ends by itself (not stopped) tells its client that the run is over.
            if (running) {
                running = false
                handler.post { reply(Message.obtain(null, 6)) }
            }
        }.apply { start() }
    }

    private fun stop() {
        running = false
        stopTest()
        worker?.interrupt()
        worker = null
    }

    private fun takeSamples(): ArrayList<Any> = synchronized(pending) {
        ArrayList(pending).also { pending.clear() }
    }

    private fun reply(msg: Message) {
        try {
            client?.send(msg)
        } catch (e: RemoteException) {
            client = null
        }
    }
}
