/*
 * Holds the snapshot of the open-ticket form passed to onConfirm: line, name, contact fields,
 * availability value, note, notification type and home-SOS choice.
 */
package app.ticket

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment

data class OpenTicketData(val line: Line, val name: String, val phone: String, val email: String, val availability: String,
                          val type: CreateTicketFragment.Companion.TicketType, val note: String, val notifType: String?, val isHomeSos: Boolean)
