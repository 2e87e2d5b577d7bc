/*
 * Stateless singleton factory that builds a new MeshDetailFragment, with no arguments, every time
 * it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.MeshDetailFragment

internal object MeshDetailFactory : () -> Fragment {

    override fun invoke(): Fragment {
        return MeshDetailFragment()
    }
}
