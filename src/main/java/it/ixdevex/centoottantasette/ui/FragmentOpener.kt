package it.ixdevex.centoottantasette.ui

import androidx.fragment.app.Fragment

/**
 * A host (the activity) that can show a fragment on its screen; screens cast their context to it.
 */
interface FragmentOpener {
    fun openFragment(fragment: Fragment)

    /** The Wi-Fi devices row of the diagnose screen (WifiDevicesScreen) was tapped. */
    fun onWifiDevicesTestClicked()
}
