package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import android.os.Bundle
import androidx.fragment.app.Fragment
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/** The arguments of [ChangeKeyFragment], as [ChangeKeyFragment.newInstance] puts them. */
class ChangeKeyFragmentArgs(val wifiType: WiFiChannel.WifiType) {
    companion object {
        fun fromBundle(bundle: Bundle): ChangeKeyFragmentArgs =
            ChangeKeyFragmentArgs(bundle.getSerializable("ap_type") as WiFiChannel.WifiType)
    }
}

/** Reads the fragment's arguments as [ChangeKeyFragmentArgs]. */
internal fun <T : ChangeKeyFragmentArgs> Fragment.args(): ChangeKeyFragmentArgs =
    ChangeKeyFragmentArgs.fromBundle(requireArguments())
