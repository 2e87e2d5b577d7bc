@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation

import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.settings.GuideActivity



import org.simpleframework.xml.core.Persister


/**
 * Zero-argument callbacks merged into one class: [kind] selects the body and [captured] is the value it
 * works on.
 */
class TicketAndGuideActions(@JvmField val captured: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Any kind outside 0 to 20 takes the else branch, which needs captured to be a String. A captured value of the wrong
     * type throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {



            // A missing ADSL entry or message gives an empty fault message.
            5 -> return CreateTicketFragment.Companion.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    LineAssistanceStatus.Type.ADSL,
                    (captured as LineAssistanceStatus).typeStatusMap[LineAssistanceStatus.Type.ADSL]?.messageFault
                        ?: ""
                )
            )

            else -> { // kind 19, the only kind left that the tree constructs
                (captured as GuideActivity).finish()
                return Unit
            }


        }
    }
}
