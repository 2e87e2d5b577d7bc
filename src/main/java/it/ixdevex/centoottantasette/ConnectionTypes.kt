package it.ixdevex.centoottantasette

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import it.ixdevex.centoottantasette.utils.ConnectionType

/** Wi-Fi, mobile data or none, from the active network's transport. */
fun Context.connectionType(): ConnectionType {
    val manager = getSystemService(ConnectivityManager::class.java) ?: return ConnectionType.None
    val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) } ?: return ConnectionType.None
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Mobile
        else -> ConnectionType.None
    }
}
