/*
 * Acts as a plain function object that screens can pass as a callback. The constructor fixes both
 * the owner and the branch. Each invoke casts owner and action to the types that branch expects,
 * so a mismatched pair throws a ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import app.util.ComponentFactory.trackError
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.model.ui.Popup
import kotlinx.coroutines.launch
import app.tracking.DevicesDeleteTrack
import app.helpers.AppLauncher

/**
 * With [kind] 0 handles a button of the delete popup for a [DeviceDetailsViewModel] owner;
 * otherwise opens the app whose package name is passed, using the [ComposeView] owner's context.
 */
class DeviceDetailActionHandler(private val owner: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(action: Any) {
        when (kind) {
            0 -> {
                val viewModel = owner as DeviceDetailsViewModel

                val pendingPopup = viewModel.inProgressFlow

                // Button actions other than delete_device and dismiss match no branch and do
                // nothing.
                when ((action as Popup.Button).action) {
                    "delete_device" -> {
                        // Clearing the flag hides the confirmation popup before deletion starts.
                        pendingPopup.value = false
                        trackError(DevicesDeleteTrack)
                        // The flag is set before the launch, so it is already true when
                        // deleteDevice runs in viewModelScope, which outlives this callback.
                        viewModel.deleteRequested = true
                        viewModel.viewModelScope.launch {
                            viewModel.deleteDevice()
                        }
                    }

                    "dismiss" -> pendingPopup.value = false
                }
            }
            else -> {
                val composeView = owner as ComposeView
                action as String
                // With a null context no app is opened and nothing is reported.
                composeView.context?.let { ctx ->
                    AppLauncher.openApp(
                        ctx,
                        action
                    )
                }
            }
        }

    }

}
