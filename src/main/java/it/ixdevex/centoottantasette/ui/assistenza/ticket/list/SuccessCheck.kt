/*
 * Exposes a reference to HdaSendEvent's success property, usable as a function of the event.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent

val successCheck = HdaSendEvent::success
