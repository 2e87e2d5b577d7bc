package it.ixdevex.centoottantasette.ui.wizard.identification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import it.ixdevex.centoottantasette.compose.TimModemTheme
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.wizard.identification.ui.WizardIdentificationComposable

/**
 * The identification text reaches the host only through this constructor lambda; each change is
 * forwarded unchanged. The no-argument constructor (the default lambda) is the one that a recreated activity
 * restores by; WizardActivity then shows the screen again with its lambda.
 */
class WizardIdentificationFragment(
    val onIdentificationChanged: (String) -> Unit = {}
) : BaseFragment() {

    /**
     * This screen has no view model, so null is returned.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Compose content is wrapped in Theme so the identification UI uses the app styling.
        return ComposeView(requireContext()).apply {
            setContent {
                TimModemTheme {
                    WizardIdentificationComposable()
                }
            }
        }
    }
}
