/*
 * Hosts the home screen as Compose content. The fragment injects its repositories and preferences
 * at construction and hands most of them to MainScreenContent when the view is built. Because
 * injection runs in init, every lateinit field is set before onAttach or onCreateView reads it.
 * The host must implement FragmentListener, and the fragment gives BaseFragment no view model.
 */
package it.ixdevex.centoottantasette.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.api.TokenStore
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.di.AppComponentDelegate
import app.faults.MultipleFaultsChecker
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.modem3.ModemRepository2
import app.preferences.UserPreferences

class HomeFragment : BaseFragment() {
    @Inject
    lateinit var modemSource: ModemManager

    @Inject
    lateinit var gwRepository: GwRepository

    @Inject
    lateinit var apiService: ModemRepository2

    @Inject
    lateinit var userSession: UserPreferences

    @Inject
    lateinit var configService: ModemRepository

    @Inject
    lateinit var configProvider: TokenStore

    @Inject
    lateinit var successAnalytics: MultipleFaultsChecker

    init {
        // Runs at construction rather than on attach, so the fields are filled before any
        // lifecycle callback.
        AppComponentDelegate.instance.delegate.injectHomeFragment(this)
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    private var listener: FragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement FragmentListener.
        listener = context as FragmentListener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on each call, so a recreated view composes again from the
        // same injected objects.
        return ComposeView(requireContext()).apply {
            setContent {
                MainScreenContent(
                        userSession,
                        modemSource,
                        gwRepository,
                        configService,
                        configProvider,
                        apiService
                )
            }
        }
    }
}
