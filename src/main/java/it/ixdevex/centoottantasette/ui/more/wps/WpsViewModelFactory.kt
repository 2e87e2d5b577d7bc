/*
 * Lets ViewModelProvider build a WpsViewModel that needs a WifiManager, which plain no-argument
 * construction cannot supply.
 */
package it.ixdevex.centoottantasette.ui.more.wps

import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WpsViewModelFactory(
    val wifiManager: WifiManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds the view model with the stored WifiManager and casts it to the requested type.
        return WpsViewModel(
            wifiManager = wifiManager
        ) as T
    }
}
