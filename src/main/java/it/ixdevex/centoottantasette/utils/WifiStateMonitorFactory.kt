package it.ixdevex.centoottantasette.utils

import android.content.Context
import javax.inject.Provider

/** The WifiStateMonitor of TimModemApplication's graph. */
class WifiStateMonitorFactory(val context: Provider<Context>) : Provider<WifiStateMonitor> {
    override fun get(): WifiStateMonitor = WifiStateMonitor(context.get())
}
