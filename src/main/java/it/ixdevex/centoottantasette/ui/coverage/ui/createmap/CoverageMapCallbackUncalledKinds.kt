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
import app.tracking.WifiTrack

/**
 * Kind 1 of CoverageMapCallback that no caller in the tree constructs, moved here unchanged from
 * CoverageMapCallback; nothing calls them. Out of the build.
 */
object CoverageMapCallbackUncalledKinds {
    fun kinds(kind: Int, owner: Any?, subject: Any?, extra: Any?, value: Any?): Any? {
        when (kind) {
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
        }
        return null
    }
}
