package it.ixdevex.centoottantasette.wifitest.service

import android.content.Intent
import it.ixdevex.centoottantasette.wifitest.WifiTestManager

/**
 * The iperf (TCP) Wi-Fi test: the app's iperf engine (WifiTestManager, a native library) runs a client towards the
 * gateway from the binding intent and reports each interval's bandwidth (Mbit/s, Float), which becomes a sample.
 */
class IperfWifiTestService : BaseWifiTestService() {

    private var host: String = ""
    private var manager: WifiTestManager? = null

    override fun onStartTest(intent: Intent) {
        host = intent.getStringExtra("GATEWAY").orEmpty()
    }

    override fun runTest() {
        val engine = WifiTestManager(progress).also { manager = it }
        engine.start("-c", host, "-i", "1")
    }

    override fun stopTest() {
        manager?.stop()
    }
}
