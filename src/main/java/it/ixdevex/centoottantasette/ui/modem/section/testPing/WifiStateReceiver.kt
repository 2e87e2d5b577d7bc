package it.ixdevex.centoottantasette.ui.modem.section.testPing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/** Stops the running ping test of [activity] when the phone's Wi-Fi connection drops. */
class WifiStateReceiver(private val activity: TestPingActivity) : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        val info = intent?.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
        val viewModel = activity.getViewModel()
        if (!info.isConnected && viewModel.isRunning()) viewModel.stopTest()
    }
}
