package it.ixdevex.centoottantasette.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.MloLink
import android.net.wifi.WifiManager
import android.os.Build
import io.reactivex.Single
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.net.NetworkInterface
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger

/**
 * Monitors the device's Wi-Fi connection state in a cross-version-compatible way.
 */
@Singleton
class WifiStateMonitor @Inject constructor(
    private val context: Context,
) {

    /**
     * A mutable state flow that holds the current network information.
     * This should be updated whenever network connection status changes.
     */
    val _state = MutableStateFlow(NetworkInfo())

    val stateFlow: StateFlow<NetworkInfo> = _state.asStateFlow()

    /**
     * Created on first access, so the WifiManager is not looked up until a callback asks for
     * connection info.
     */
    val wifiManager by lazy {
        context.getSystemService(WifiManager::class.java)
    }

    /** The registered wifi callback, kept so that [stop] can unregister it. */
    private var callback: ConnectivityManager.NetworkCallback? = null

    /**
     * If registration throws, the error is only logged and stateFlow keeps its default
     * disconnected value.
     */
    init {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

        val request =
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()

        try {
            connectivityManager.registerNetworkCallback(
                    request,
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ModernWifiNetworkCallback(this)
                    } else {
                        LegacyWifiNetworkCallback(this)
                    }).also { callback = it }
            )
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    /** Stops following the wifi connection (the app's real exit): unregisters the callback. */
    fun stop() {
        val registered = callback ?: return
        callback = null
        context.getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(registered)
    }

    /**
     * An immutable data class that represents the current network information.
     * This is the public-facing data model for the current state.
     */
    data class NetworkInfo(
        val isConnected: Boolean = false,
        val ssid: String = "",
        val bssid: String = "",
        val rssi: Int = 0,
        val frequency: Int = -1,
        val wifiBand: WifiBand = WifiBand.GHz24,
        val ipAddress: String = "",
        val gateway: String = "",
        val macAddress: String = "",
    )

    /** The Wi-Fi connection of the phone as the monitor last saw it, read when subscribed. */
    fun getWifiInfo(context: Context): Single<NetworkInfo> = Single.fromCallable { _state.value }

    /**
     * The error of a modem query as the screens tell it: off Wi-Fi, the modem can't be reached on the
     * LAN ([NotOnWifiException]); on Wi-Fi, the error is the query's own.
     */
    fun mapError(error: Throwable): Throwable =
        if (_state.value.isConnected) error else NotOnWifiException(error)

    /** The phone is not on a Wi-Fi network, so the modem's local API can't be reached. */
    class NotOnWifiException(cause: Throwable) : java.io.IOException("not connected to Wi-Fi", cause)

    fun getMacAddress() =
            _state.value.macAddress

    fun getRssi() =
            _state.value.rssi

    fun getWifiBand() =
            _state.value.wifiBand

    /** The SSID of the Wi-Fi network the device is on; empty when none. */
    fun currentSsid() =
            _state.value.ssid

    companion object {

        // Resets the whole state, keeping only the connection flag
        fun setConnected(
                monitor: WifiStateMonitor,
                isConnected: Boolean
        ) {
            // Since macAddress is cleared too, the next updateAddresses call reads it again from
            // the interface.
            monitor._state.update {
                NetworkInfo(isConnected = isConnected)
            }
        }

        fun updateConnection(
                monitor: WifiStateMonitor,
                ssid: String,
                bssid: String,
                rssi: Int,
                frequency: Int
        ) {
            monitor._state.update {
                it.copy(
                        ssid = ssid,
                        bssid = bssid.uppercase(),
                        rssi = rssi,
                        frequency = frequency,
                        wifiBand = WifiBand.fromFrequency(frequency),
                )
            }
        }

        fun updateAddresses(
                monitor: WifiStateMonitor,
                ipAddress: String,
                gateway: String
        ) {
            monitor._state.update {
                it.copy(
                        wifiBand = WifiBand.fromFrequency(it.frequency),
                        ipAddress = ipAddress,
                        gateway = gateway.ifEmpty { System.getProperty("modem.address", "192.168.1.1") },
                        macAddress = it.macAddress.ifEmpty {
                            // A missing wlan0 or a thrown exception gives an empty MAC, and
                            // ifEmpty retries it on the next address update. Example: bytes 0x0A,
                            // 0xFF give "0A:FF".
                            runCatching {
                                NetworkInterface.getByName("wlan0")
                                        ?.hardwareAddress
                                        ?.joinToString(separator = ":") { byte -> "%02x".format(byte) }
                                        ?.uppercase()
                            }.getOrNull().orEmpty()
                        }
                )
            }
        }

        // Derives the link frequency in MHz from its band and channel, or -1 if unknown
        fun mloLinkFrequency(monitor: WifiStateMonitor, mloLink: MloLink): Int {
            return when (mloLink.band) {
                1 ->
                    when (mloLink.channel) {
                        in 1..13 -> 2407 + (5 * mloLink.channel)
                        // Channel 14 breaks the 5 MHz step: 2407 + 70 would give 2477, not 2484.
                        // Example: channel 6 gives 2407 + 30 = 2437.
                        14 -> 2484
                        else -> -1
                    }

                // Example: channel 36 gives 5000 + 180 = 5180.
                2 -> when (mloLink.channel) {
                    in 1..200 -> 5000 + (5 * mloLink.channel)
                    else -> -1
                }

                // Example: channel 1 gives 5950 + 5 = 5955.
                8 -> when (mloLink.channel) {
                    in 1..233 -> 5950 + (5 * mloLink.channel)
                    else -> -1
                }

                else -> -1
            }
        }
    }
}
