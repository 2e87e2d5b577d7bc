package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import analytics.trackApi
import android.content.Context
import configuration.ConfigHolder
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.coverage.view.AddRoomPopup
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusPopupState
import it.ixdevex.centoottantasette.ui.startup.StartupActivityViewModel
import app.preferences.UserPreferences
import repository.StartupRepository
import session.SessionManager
import app.tracking.WifiTrack

/**
 * Shared callback: [kind] 0 adds a room to the map, 1 shows a Wi-Fi configuration error,
 * any other value builds the startup view model.
 */
class CoverageMapCallback(val owner: Any?, val kind: Int, val subject: Any?, val extra: Any?) :
    Function1<Any?, Any?> {
    /**
     * Each branch casts owner, subject, extra and value to the types its kind expects, and a
     * mismatch throws ClassCastException. Kinds 0 and 1 return Unit, and any other kind returns a
     * new view model.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = owner as CreateCoverageMapViewModel
                val view = subject as ChessBoardView
                val window = extra as AddRoomPopup
                val roomName = value as String
                viewModel.addRoom(view, roomName)
                // The popup closes only after addRoom has returned.
                window.dismiss()
                return Unit
            }
            1 -> {
                val generic = owner as Const.Generic
                val viewModel = subject as WifiPlusConfigurationViewModel
                val context = extra as Context
                val error = value as Throwable?
                trackApi(WifiTrack.Outcome.of(generic, Const.Generic.KO))
                // Kind 1 needs a non-null error even though value is typed as Throwable?, because
                // null throws NullPointerException here.
                val popup = ErrorPopupFactory.makeErrorPopup(
                    error!!,
                    (ConfigHolder.current.get() as Config).errorMessages
                )
                viewModel.popupState.value = WifiPlusPopupState(popup.message.resolve(context), true)
                return Unit
            }
            else -> {
                return StartupActivityViewModel(
                    owner as StartupRepository,
                    subject as UserPreferences,
                    extra as SessionManager
                )
            }
        }
    }
}
