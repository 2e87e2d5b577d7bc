package it.ixdevex.centoottantasette.wifitest

import android.os.Handler
import android.os.Message
import java.lang.Math

/**
 * Used to establish a communication with another layers through a Handler.
 * It needs to deal with obj attribute of the Message, which could have different types.
 */
class WifiTestManager (private val handler : Handler?) {
    init {
        // Native setup runs on every construction, after the companion has loaded the library.
        init()
    }
    /**
     * Starts the iperf test with the configuration provided as input
     * @param args the arguments that configure the test
     */
    external fun start(vararg args: String?) : Boolean
    external fun stop() : Boolean

    private external fun init() : Boolean

    /**
     * Sends information about the current test bandwidth to another layer,
     * converted to megabits (x8 / 10^6) and rounded to two decimals
     * @param bandwidth the current test bandwidth
     */
    fun updateProgress(bandwidth : Double) {
        // What 1 carries progress and what 0 announces the start. With a null handler the message
        // is never sent.
        val msg = Message.obtain(null, 1)
        // Bytes become megabits and are rounded to two decimals, e.g. 2,500,000 → 20,000,000 /
        // 10^6 = 20 → ×100 = 2000 → 20.0.
        msg.obj = (Math.round(8 * bandwidth / 1000.0 / 1000.0 * 100.0) / 100.0).toFloat()
        handler?.sendMessage(msg)
    }

    /**
     * Sends information about the test to another layers
     * @param info An object that contains information about the current wifi test step
     */
    fun updateProgress(info: TransferInfo?) {
        val msg = Message.obtain(null, 1)
        msg.obj = info
        handler?.sendMessage(msg)
    }

    /**
     * Communicates that a Wifi Test is going to start/has been started
     */
    fun wifiTestStarted() {
        handler?.sendMessage(Message.obtain(null, 0))
    }

    companion object{
        /**
         * Loaded once, when the class is initialized, before any native method can run.
         */
        init {
            System.loadLibrary("iperf")
        }
    }
}
