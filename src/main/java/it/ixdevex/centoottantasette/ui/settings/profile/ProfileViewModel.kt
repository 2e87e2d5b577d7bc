/*
 * Holds the profile screen's state by reading the current user and config from ModemStateStore and
 * exposing them as a StateFlow of Data. It keeps that state current by subscribing to both stores
 * at once. Data carries the user plus two click callbacks bound to this view model. Those
 * callbacks read the cached user and config when clicked, so they choose the app or URL from the
 * latest stored values.
 */
package it.ixdevex.centoottantasette.ui.settings.profile

import analytics.toFileTypeTag
import analytics.trackEvent
import android.content.Context
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.applySchedulers
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo

class ProfileViewModel : BaseViewModel() {

	/**
	 * Seeded synchronously from the stores so the callbacks have a user and config before the
	 * first combined emission arrives.
	 */
	private var config: Config = ModemStateStore.configState.get()
	private var user: User = ModemStateStore.userAlias.get()
	/**
	 * Starts as a default Data with an empty User and no-op callbacks until init replaces it.
	 */
	private val uiState = MutableStateFlow(Data())
	val state = uiState.asStateFlow()

	init {
		// Sets the callbacks before subscribing; later updates only copy the user, so these two
		// references persist for the view model's lifetime.
		uiState.value = Data(user, ::onManage, ::onDelete)
		// combineLatest emits only after both stores have emitted once, then again on every change
		// of either, and the subscription is handed to addDisposable.
		addDisposable(Observable.combineLatest(
			ModemStateStore.userAlias.observe(),
			ModemStateStore.configState.observe(),
			UserConfigCombiner()
		).applySchedulers().subscribe(::updateState))
	}

	// Keeps the cached user and config in sync with the stores.
	private fun updateState(userConfig: Pair<User, Config>) {
		val (user, config) = userConfig
		this.user = user
		this.config = config
		// copy keeps onManage and onDelete; config is cached only for onDelete's URL lookup and
		// never enters Data.
		uiState.value = uiState.value.copy(user = user)
	}

	// Opens the companion app matching the customer type.
	private fun onManage(context: Context) {
		trackEvent(TrackInfo("187:Impostazioni:Profilo:Modifica", "Utils", "Profilo", "Webview:" + user.isBusiness.toFileTypeTag()))
		if (user.isBusiness) {
			AppLauncher.openApp(context, "it.ixdevex.is")
		} else {
			AppLauncher.openApp(context, "it.ixdevex.centodiciannove")
		}
	}

	// Opens the web profile page configured for the customer type, if any.
	private fun onDelete(context: Context) {
		trackEvent(TrackInfo("187:Impostazioni:Profilo:Modifica Web", "Utils", "Profilo", "Webview:" + user.isBusiness.toFileTypeTag()))
		// A missing key or a null value opens nothing.
		if (user.isBusiness) {
			(config.profileInfo.items["timBusinessProfileUrl"] as String?)?.let { AppLauncher.openUrl(context,  it)}
		} else {
			(config.profileInfo.items["mytimProfileUrl"] as String?)?.let { AppLauncher.openUrl(context,  it)}
		}
	}

	/**
	 * Pairs the latest user and config for combineLatest.
	 */
	private class UserConfigCombiner: BiFunction<User, Config, Pair<User, Config>> {
		override fun apply(first: User, second: Config): Pair<User, Config> {
			return Pair(first, second)
		}
	}

	data class Data(
		val user: User = User(),
		val onManage: (Context) -> Unit = {},
		val onDelete: (Context) -> Unit = {},
	)
}
