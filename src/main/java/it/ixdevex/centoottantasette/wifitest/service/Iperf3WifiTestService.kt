package it.ixdevex.centoottantasette.wifitest.service

import android.content.Intent
import it.ixdevex.centoottantasette.wifitest.WifiTestManagerIperf3

/**
 * The iperf3 Wi-Fi test: the app's iperf3 engine (WifiTestManagerIperf3, a native library) runs a client towards
 * the gateway and port from the binding intent (5201 without one) and reports each interval's bandwidth (Float),
 * which becomes a sample.
 */
class Iperf3WifiTestService : BaseWifiTestService() {

    private var host: String = ""
    private var port: Int = 5201
    private var manager: WifiTestManagerIperf3? = null

    override fun onStartTest(intent: Intent) {
        host = intent.getStringExtra("GATEWAY").orEmpty()
        port = intent.getIntExtra("PORT", 5201)
    }

    override fun runTest() {
        val engine = WifiTestManagerIperf3(progress, host).also { manager = it }
        engine.start("-c", host, "-p", port.toString(), "-i", "1")
    }

    override fun stopTest() {
        manager?.stop()
    }
}
