/*
 * Sends true into the view model's signal24Subject when the 2.4 GHz radio button is checked, and
 * false for any other id. This rebuilds the coverage state.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.widget.RadioGroup
import it.ixdevex.centoottantasette.R

class BandCheckedListener(private val fragment: WifiCoverageFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.viewModel
            .signal24Subject.onNext(checkedId == R.id.layout_wifi_coverage_signal_frequency_24_ghz)
    }
}
