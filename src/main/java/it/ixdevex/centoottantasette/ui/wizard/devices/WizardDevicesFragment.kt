/*
 * Hosts the devices step of the wizard as Compose content. onCreateView returns a ComposeView that
 * renders DevicesConnectedFTTR with a fixed colour pair and passes LOADED as whether the modem was
 * discovered. Both back callbacks set toolbarIsNavigatingUp to false.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class WizardDevicesFragment() : BaseFragment() {
    /**
     * No view model backs this step, so this returns null.
     */
    override fun getViewModel(): BaseViewModel? = null

    var isLoaded = false // Stato per sapere quando il contenuto è stato caricato

    /** Whether the modem was discovered when the wizard opened (WizardActivity sets it from WizardState.DevicesWizard). */
    var LOADED = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is cleared each time a view is created, so the content block calls
        // DevicesConnectedFTTR for the new ComposeView and then sets the flag after that call.
        isLoaded = false
        return  ComposeView(requireContext()).apply {

            setContent {
                if(!isLoaded) {
                    DevicesConnectedFTTR(
                        colorTheme = (DarkBlue to NavyBlue),
                        isModemDiscovered = LOADED,

                        backClick = { toolbarIsNavigatingUp.value = false },
                        onBackClick = {
                            toolbarIsNavigatingUp.value = false
                        },


                    )
                    isLoaded = true
                }



            }
        }
    }


}
