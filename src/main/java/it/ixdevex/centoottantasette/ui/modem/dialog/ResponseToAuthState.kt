/*
 * Function object that hands an auth response straight to the view model's mapResponse and returns
 * whatever AuthState the view model computes.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.AuthState

class ResponseToAuthState(private val model: AgWpsAuthDialogFragmentViewModel): (AGHomewareAuthResponse) -> AuthState {
    override fun invoke(response: AGHomewareAuthResponse): AuthState {
        return model.mapResponse(response)
    }
}
