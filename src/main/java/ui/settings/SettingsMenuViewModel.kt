package ui.settings

import actions.MenuAction
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.animation.core.FwaErrorLambdas
import app.api.TokenStore
import app.dispatch2.ModemStateStore
import app.preferences.UserPreferences
import app.session.SessionManager
import app.dispatch3.LambdaDispatcher2
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableMap
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.navigation.NavController

/**
 * Exposes the settings menu items as a StateFlow, rebuilt each time the user alias emits.
 */
class SettingsMenuViewModel(val logoutManager: SessionManager, val showFingerprintButton: Boolean, val prefs: UserPreferences, val tokensProvider: TokenStore) : BaseViewModel() {

    /**
     * Starts with an empty list, so collectors see no items before the first emission.
     */
    private val _settingsState = MutableStateFlow(MenuState())
    val state: StateFlow<MenuState> = _settingsState.asStateFlow()

    init {
        // Ricostruisce le voci del menu a ogni valore emesso
        addDisposable(
            ObservableMap(ModemStateStore.userAlias.observe()) { user -> LambdaDispatcher2(this, 28)(user) as ArrayList<MenuItemData> }
                .subscribe({ items -> _settingsState.value = MenuState(items) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    /**
     * Costruisce la lista di voci per la settings section
     */
    fun buildMenuItems(): ArrayList<MenuItemData> {
        // The order of adds is the display order. Profile, Fingerprint, DeviceSync, Login and
        // Logout are never added here, and Version uses its default values.
        val menuItems = ArrayList<MenuItemData>()

        // Notifiche
        menuItems.add(
            MenuItemData(
                item = MenuItem.NotificationsItem,
                FwaErrorLambdas(24) as (NavController) -> Unit
        ))

        // Termini e condizioni
        menuItems.add(
            MenuItemData(
                item = MenuItem.TermsAndConditionsItem,
                HomeCardLambdas(26) as (NavController) -> Unit
            )
        )

        // Privacy policy
        menuItems.add(
            MenuItemData(
                item = MenuItem.PrivacyItem,
                SlideInLambdas(19) as (NavController) -> Unit
            )
        )

        // Versioni app
        menuItems.add(
            MenuItemData(
                item = MenuItem.VersionItem()
            )
        )

        // Guida
        menuItems.add(
            MenuItemData(
                item = MenuItem.GuideItem,
                LineInfoErrorLambdas(25) as (NavController) -> Unit
            )
        )

        // Certificazione
        menuItems.add(
            MenuItemData(
                item = MenuItem.CertificationItem,
                MenuAction(1)
            )
        )

        // A new list on each call, so every emission replaces the state with a fresh MenuState.
        return menuItems
    }

    /**
     * Voce del menu con la relativa azione al click.
     */
    data class MenuItemData(val item: MenuItem = MenuItem.LoginItem, val onClick: (NavController) -> Unit = {})

    /**
     * Tipi di voci per il menu settings
     */
    sealed class MenuItem {
        // Sezione versione - mostra versione app e data build
        data class VersionItem(val versionName: String = "9.0.4", val buildDate: String = "17/02/2026") : MenuItem()

        // Sezione notifiche
        data object NotificationsItem : MenuItem()

        // Sezione profilo
        data class ProfileItem(val isConsumer: Boolean) : MenuItem()

        // Sezione fingerprint - autenticazione biometrica
        data object FingerprintItem : MenuItem()

        // Sezione sincronizzazione dispositivi
        data object DeviceSyncItem : MenuItem()

        // Sezione certificazioni
        data object CertificationItem : MenuItem()

        // Sezione termini e condizioni
        data object TermsAndConditionsItem : MenuItem()

        // Sezione privacy policy
        data object PrivacyItem : MenuItem()

        // Sezione guida
        data object GuideItem : MenuItem()

        // Sezione login
        data object LoginItem : MenuItem()

        // Sezione logout
        data object LogoutItem : MenuItem()
    }

    /**
     * StateFlow drops a value equal to the current one. Items compare by item and onClick, so a
     * rebuilt list counts as equal only if its click handlers compare equal too.
     */
    data class MenuState(val items: List<MenuItemData> = emptyList())
}
