package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import app.api.TokenStore
import it.ixdevex.centoottantasette.ui.coverage.view.AddRoomPopup
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import app.cache.EncryptedFileStore
import it.ixdevex.centoottantasette.ui.startup.StartupActivityViewModel
import app.preferences.UserPreferences

/**
 * Shared callback: [kind] 0 adds a room to the map (the create screen's add-room popup), 1 shows a Wi-Fi configuration
 * error (in CoverageMapCallbackUncalledKinds: nothing constructs it), any other value builds the startup
 * view model.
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
            else -> {
                return StartupActivityViewModel(
                    owner as UserPreferences,
                    subject as TokenStore,
                    extra as EncryptedFileStore
                )
            }
        }
    }
}
