@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.settings.GuideActivity



import org.simpleframework.xml.core.Persister


/**
 * Zero-argument callbacks merged into one class: [c] selects the body and [e] is the value it
 * works on.
 */
class w0_2(@JvmField val e: Any?, @JvmField val c: Int) : () -> Any? {

    /**
     * Any c outside 0 to 20 takes the else branch, which needs e to be a String. An e of the wrong
     * type throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (c) {



            // A missing ADSL entry or message gives an empty fault message.
            5 -> return CreateTicketFragment.Companion.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    LineAssistanceStatus.Type.ADSL,
                    (e as LineAssistanceStatus).typeStatusMap[LineAssistanceStatus.Type.ADSL]?.messageFault
                        ?: ""
                )
            )

            else -> { // kind 19, the only kind left that the tree constructs
                (e as GuideActivity).finish()
                return Unit
            }


        }
    }
}
