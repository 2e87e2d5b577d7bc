/*
 * Builds the settings menu rows and publishes them to the fragment as UI states. Each emission of
 * Session.states() rebuilds the list through commonRows and pushes it into a BehaviorSubject,
 * which replays the newest list to each new subscriber. hasTokens is computed once at
 * construction, so the leading separator reflects the tokens present at that moment, not at later
 * session changes.
 */
package it.ixdevex.centoottantasette.ui.settings.menu

import common.MoreAdapter
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.settings.about.AboutFragment
import it.ixdevex.centoottantasette.ui.settings.disclaimer.DisclaimerSettingsFragment
import it.ixdevex.centoottantasette.ui.settings.notifications.NotificationFragment
import it.ixdevex.centoottantasette.ui.settings.notifications.NotificationFragment as NotificationsFragment
import logout.LogoutManager
import preferences.AppPreferences
import strings.ViewModelFactory
import tokens.TokensProvider

class SettingsMenuFragmentViewModel(
    val logoutManager: LogoutManager,
    val loggedIn: Boolean,
    private val appStrings: ViewModelFactory,
    prefs: AppPreferences,
    tokensProvider: TokensProvider,
) : BaseViewModel() {

    private val stateSubject = BehaviorSubject.create<UiState>()

    /**
     * Exposes the subject itself, so subscribers get the replayed last state.
     */
    val uiStates = stateSubject

    sealed class UiState {
        data class ShowItems(val menuItems: List<MoreAdapter.MoreItem>) : UiState()
    }

    /**
     * True only when both the access and the refresh token are non-empty.
     */
    private val hasTokens = tokensProvider.accessToken.isNotEmpty() && tokensProvider.refreshToken.isNotEmpty()

    /**
     * Nothing is shown until Session.states() first emits.
     */
    init {
        // Rebuild the menu on every session change
        addDisposable(
            Session.states()
                .map { commonRows() }
                .subscribe { items -> stateSubject.onNext(UiState.ShowItems(items)) }
        )
    }

    /**
     * Returns a new list on each call. With tokens it holds nine rows: a separator, notifications,
     * a separator, EULA, privacy, a separator, a spacer, guide and about; without tokens the first
     * separator is dropped, leaving eight.
     */
    fun commonRows(): ArrayList<MoreAdapter.MoreItem> {
        return arrayListOf<MoreAdapter.MoreItem>().apply {
            if (hasTokens) {
                add(MoreAdapter.MoreItem.Separator(null))
            }

            add(
                MoreAdapter.MoreItem.ActionItem(
                    appStrings.getString(2131952830),
                    Action.OpenFragment { NotificationsFragment() }
                )
            )
            add(MoreAdapter.MoreItem.Separator(null))

            add(
                MoreAdapter.MoreItem.ActionItem(
                    appStrings.getString(2131952834),
                    Action.OpenFragment(DisclaimerSettingsFragment.Companion::newEulaInstance)
                )
            )
            add(
                MoreAdapter.MoreItem.ActionItem(
                    appStrings.getString(2131952831),
                    Action.OpenFragment(DisclaimerSettingsFragment.Companion::newPrivacyInstance)
                )
            )
            add(MoreAdapter.MoreItem.Separator(null))
            add(MoreAdapter.MoreItem.Spacer())
            add(
                MoreAdapter.MoreItem.ActionItem(
                    appStrings.getString(2131952827),
                    Action.Generic("action_guide")
                )
            )
            add(
                MoreAdapter.MoreItem.ActionItem(
                    appStrings.getString(2131951817),
                    Action.OpenFragment { AboutFragment() }
                )
            )
        }
    }
}
