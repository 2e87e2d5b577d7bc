package it.ixdevex.centoottantasette.wifitest

import android.os.Handler
import android.os.Message

/**
 * Used to establish a communication with another layers through a Handler.
 * It needs to deal with obj attribute of the Message.
 */
class WifiTestManagerIperf3 (private val handler : Handler?, host: String?) {
    var started : Boolean

    init {
        init(host)
        started = false
    }
    /**
     * Starts the iperf test with the configuration provided as input
     * @param args the arguments that configure the test
     */
    external fun start(vararg args: String?) : Boolean
    external fun stop() : Boolean

    private external fun init(host: String?) : Boolean

    /**
     * Sends information about the current test bandwidth to another layer,
     * first communicating that the test has been started
     * @param bandwidth the current test bandwidth
     */
    fun updateProgress(bandwidth : Double) {
        // The start is announced just before the first progress sample. started is never cleared
        // here, so one instance announces it at most once this way.
        if (!started) {
            wifiTestStarted()
            started = true
        }
        val msg = Message.obtain(null, 1)
        // Forwarded as received: no unit conversion or rounding, unlike WifiTestManager.
        msg.obj = bandwidth.toFloat()
        handler?.sendMessage(msg)
    }

    /**
     * Communicates that a Wifi Test is going to start/has been started
     */
    fun wifiTestStarted() {
        handler?.sendMessage(Message.obtain(null, 0))
    }

    companion object{
        init {
            // Loaded once, when the class is initialized, before init(host) runs in the
            // constructor.
            System.loadLibrary("iperf3")
        }
    }
}
