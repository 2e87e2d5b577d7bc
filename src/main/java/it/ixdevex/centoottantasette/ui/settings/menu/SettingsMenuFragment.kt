/*
 * Shows the settings menu as a list and turns taps on its rows into navigation, login, logout or
 * guide actions. Injection runs in the instance initializer, so the injected fields are set before
 * the lazily built view model reads them. The host activity, cast to FragmentOpener in onAttach,
 * receives the fragments of OpenFragment rows. Once the view exists, the fragment subscribes to
 * the view model's UI states and passes each ShowItems list to the adapter, whose clicks come back
 * through onItemClick and are routed by row kind and, for Generic actions, by type string.
 */
package it.ixdevex.centoottantasette.ui.settings.menu

import analytics.GuideOpenedEvent
import analytics.LogoutEvent
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.BaseFragment
import common.ItemClickListener
import common.MoreAdapter
import events.EventBus
import injection.Injector
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.openLogin
import it.ixdevex.centoottantasette.extensions.startApp
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import it.ixdevex.centoottantasette.utils.AnalyticsUtils
import logout.LogoutManager
import navigation.FragmentOpener
import preferences.AppPreferences
import strings.ViewModelFactory
import tokens.TokensProvider
import javax.inject.Inject

class SettingsMenuFragment : BaseFragment(), ItemClickListener<MoreAdapter.MoreItem> {

    @Inject
    lateinit var appStrings: ViewModelFactory
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var logoutManager: LogoutManager
    @Inject
    lateinit var tokensProvider: TokensProvider

    /**
     * Assigned in onAttach; the cast there throws if the host activity does not implement
     * FragmentOpener, so every host must.
     */
    lateinit var fragmentOpener: FragmentOpener

    /**
     * Built on first access through the viewModels delegate and kept across configuration changes;
     * the second argument is true whenever the access token is non-empty.
     */
    private val menuViewModel: SettingsMenuFragmentViewModel by viewModels {
        viewModelFactory {
            initializer {
                SettingsMenuFragmentViewModel(
                    logoutManager,
                    tokensProvider.accessToken.isNotEmpty(),
                    appStrings,
                    prefs,
                    tokensProvider
                )
            }
        }
    }

    /**
     * The fragment itself is the click listener, so every row tap lands in onItemClick.
     */
    private val menuAdapter: MoreAdapter by lazy {
        MoreAdapter(this)
    }

    override fun getViewModel(): BaseViewModel = menuViewModel

    /**
     * Runs at construction, before onAttach and before anything touches menuViewModel, whose
     * factory reads these injected fields.
     */
    init {
        Injector.component.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentOpener = context as FragmentOpener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_settings_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.menuRv).apply {
            layoutManager = LinearLayoutManager(this@SettingsMenuFragment.context)
            adapter = menuAdapter
        }

        // uiStates is a BehaviorSubject, so subscribing here immediately replays the latest menu,
        // including after the view is recreated.
        disposables.b(
            menuViewModel
                .uiStates
                .subscribe(this::showState)
        )
    }

    /**
     * Only ActionItem rows react; any other item kind, or a Generic type other than the three
     * handled strings, does nothing.
     */
    override fun onItemClick(item: MoreAdapter.MoreItem) {
        when (item) {
            is MoreAdapter.MoreItem.ActionItem -> {
                when (val action = item.action) {
                    is Action.OpenFragment -> {
                        // makeFragment is invoked on each click, so every tap opens a new fragment
                        // instance.
                        fragmentOpener.open(action.makeFragment.invoke())
                    }

                    is Action.Generic -> {
                        when (action.type) {
                            "action_login" -> {
                                // Skipped when the fragment is detached; otherwise the login
                                // screen opens and this activity is finished.
                                activity?.let { a ->
                                    a.openLogin()
                                    a.finish()
                                }
                            }

                            "action_logout" -> {
                                // Order matters: the event is posted first, then the alarm is
                                // cancelled, then the session is logged out, then the app
                                // restarts.
                                EventBus.post(LogoutEvent)

                                // Cancel the scheduled alarm; failures are ignored
                                runCatching {
                                    val context = requireContext()
                                    // The stored alarm id selects which intent is cancelled.
                                    val id = prefs.alarmId()
                                    val alarmManager =
                                        requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                    alarmManager.cancel(AnalyticsUtils.alarmIntent(context, id))
                                }

                                menuViewModel.logoutManager.logout()
                                // Restarting at the home URI and finishing this activity leaves
                                // none of the logged-in screens behind.
                                activity?.startApp("myapp://home/main")
                                activity?.finish()
                            }

                            "action_guide" -> {
                                EventBus.post(GuideOpenedEvent)
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        GuideActivity::class.java
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ShowItems is the only state; its list replaces the adapter's items wholesale.
     */
    private fun showState(state: SettingsMenuFragmentViewModel.UiState) {
        when (state) {
            is SettingsMenuFragmentViewModel.UiState.ShowItems -> {
                menuAdapter.setItems(state.menuItems)
            }
        }
    }
}
