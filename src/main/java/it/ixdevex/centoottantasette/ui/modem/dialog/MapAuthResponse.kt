/*
 * Adapts the view model's mapResponse into a plain function from an auth response to an AuthState,
 * which AuthStateSwitch calls inside map.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.AuthState

class MapAuthResponse(private val model: AgWpsAuthDialogFragmentViewModel): (AGHomewareAuthResponse) -> AuthState {
    override fun invoke(response: AGHomewareAuthResponse): AuthState {
        return model.mapResponse(response)
    }
}
