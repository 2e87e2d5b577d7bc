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
 * run starts and 4 with the new samples (Mbit/s) under "Bands". Each subclass measures one sample in [measure].
 */
abstract class BaseWifiTestService : Service() {

    private val pending = ArrayList<Double>()
    private var client: Messenger? = null
    private var worker: Thread? = null

    @Volatile
    private var running = false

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

    /** Measures one sample in Mbit/s; it blocks for the sample's time. */
    protected abstract fun measure(): Double

    private fun start() {
        if (running) return
        running = true
        worker = Thread {
            while (running) {
                val sample = runCatching { measure() }.getOrDefault(0.0)
                synchronized(pending) { pending.add(sample) }
            }
        }.apply { start() }
    }

    private fun stop() {
        running = false
        worker?.interrupt()
        worker = null
    }

    private fun takeSamples(): ArrayList<Double> = synchronized(pending) {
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
