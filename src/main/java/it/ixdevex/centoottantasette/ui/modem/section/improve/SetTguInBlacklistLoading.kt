/*
 * Puts the view model into LOADING_STATE whenever a session event arrives, ignoring the event,
 * even null.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import events.SessionEvent

internal class SetTguInBlacklistLoading(
    private val model: WifiPlusConfigurationViewModel,
) : (SessionEvent?) -> Unit {
    override fun invoke(event: SessionEvent?) = with(model) {
        configState.value = WifiPlusConfigState.LOADING_STATE
    }
}
