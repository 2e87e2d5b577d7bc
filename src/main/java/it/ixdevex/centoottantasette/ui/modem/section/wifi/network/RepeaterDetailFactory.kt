/*
 * Builds the repeater detail screen for one repeater, passing only the repeater's id to a new
 * RepeaterDetailFragment through its arguments Bundle.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import android.os.Bundle

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment

internal class RepeaterDetailFactory(private val repeater: RepeaterDevice) : () -> Fragment {

    override fun invoke(): Fragment {
        val deviceId = repeater.id
        val detail: Fragment = RepeaterDetailFragment()
        val args = Bundle()
        // The id is stored under the string key extra_id, and each call creates a new fragment and
        // Bundle.
        args.putString("extra_id", deviceId)
        detail.arguments = args
        return detail
    }
}
