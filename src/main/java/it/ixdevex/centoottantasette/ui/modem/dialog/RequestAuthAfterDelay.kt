package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.server.response.modem.AGHomewareAuthRequest
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse

import u6.h_2
import u6.j_2

internal class RequestAuthAfterDelay(private val gateway: String): (Long) -> j_2<out AGHomewareAuthResponse> {
    /**
     * execute() runs inside invoke, before wrapping, so each call makes the request; the Long is
     * ignored.
     */
    override fun invoke(it: Long): j_2<out AGHomewareAuthResponse> = h_2.k(AGHomewareAuthRequest(gateway).execute())
}
