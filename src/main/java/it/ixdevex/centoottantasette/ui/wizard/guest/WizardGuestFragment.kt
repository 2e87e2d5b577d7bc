package it.ixdevex.centoottantasette.ui.wizard.guest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import it.ixdevex.centoottantasette.compose.TimModemTheme
import it.ixdevex.centoottantasette.compose.TimModemTheme as ModemTheme
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.ui.Action
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.di.AppComponentDelegate

/**
 * The caller supplies the click handler when it constructs the fragment, and it is forwarded
 * unchanged to the Compose content. The no-argument constructor (the default handler) is the one that a
 * recreated activity restores by; WizardActivity then shows the screen again with its handler.
 */
class WizardGuestFragment(
    private val onItemClick: (Action) -> Unit = {}
) : BaseFragment() {

    @Inject
    lateinit var modemManager: ModemManager

    /**
     * This fragment keeps no base view model; its screen state lives in WizardGuestViewModel.
     */
    override fun getViewModel(): BaseViewModel? = null

    init {
        // Injection runs at construction, so modemManager is set before onCreateView reads it.
        AppComponentDelegate.instance.delegate.injectWizardGuestFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ModemTheme {
                    WizardGuestMain(modemManager, onItemClick)
                }
            }
        }
    }
}
