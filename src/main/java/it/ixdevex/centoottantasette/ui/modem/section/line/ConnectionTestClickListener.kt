package it.ixdevex.centoottantasette.ui.modem.section.line

import android.content.Intent
import android.view.View

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesActivity

import app.tracking.LatencyTestTracking

import app.util.ComponentFactory

/**
 * Class that handle the click of the connection test button.
 * Based on the [AccessType] two different actions will be performed:
 * - Local: will open the test internet service test service;
 * - otherwise: will show a warning popup.
 */
class ConnectionTestClickListener(
    val accessType: AccessType,
    val fragment: LineStatusModemFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This tracking call runs on every click, whichever branch follows.
        ComponentFactory.trackError(LatencyTestTracking.latencyTest)

        // Only Local access launches the test. Every other access type gets the warning popup.
        when (accessType) {
            // 10128 is the request code, so the fragment's result handling must check the same
            // value.
            AccessType.Local ->
                fragment.startActivityForResult(
                    Intent(fragment.context, TestInternetServicesActivity::class.java),
                    10128
                )

            else -> fragment.viewModel.showPopup(
                Popup.single(
                    R.string.popup_title_warning,
                    fragment.getString(R.string.fragment_line_status_modem_connect_modem_warning)
                ),
                false
            )
        }
    }
}
