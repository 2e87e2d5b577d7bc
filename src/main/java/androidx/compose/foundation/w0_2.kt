@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation






import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.settings.GuideActivity


import network.CredentialsHttpClient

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


            2 -> return kotlinx.coroutines.channels.g_2.a(
                (e as kotlinx.coroutines.channels.c_2).c()
            ) as androidx.compose.foundation.gestures.b0_2.a_2




            // A missing ADSL entry or message gives an empty fault message.
            5 -> return CreateTicketFragment.Companion.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    CreateTicketFragment.Companion.TicketType.Type.FAULT,
                    LineAssistanceStatus.Type.ADSL,
                    (e as LineAssistanceStatus).typeStatusMap[LineAssistanceStatus.Type.ADSL]?.messageFault
                        ?: ""
                )
            )














            19 -> {
                (e as GuideActivity).finish()
                return Unit
            }


            else -> {
                val url = e as String
                val authClient = CredentialsHttpClient(Pair("admin", "admin"))
                var result = runCatching { CredentialsHttpClient.fetch(url) }
                // Fall back to a plain request when the first attempt fails.
                if (result.exceptionOrNull() != null) {
                    // A failed fetch is replaced by this request's status and body. getOrThrow
                    // below therefore never throws, and errors from this request propagate
                    // directly.
                    val builder = CredentialsHttpClient.requestBuilder(null, null)
                    builder.e(url)
                    builder.b()
                    val response = authClient.client().a(vl.t_2(builder)).f()
                    val statusCode = response.v
                    result = Result.success(Pair(statusCode, response.M?.g() ?: ""))
                }
                val (code, body) = result.getOrThrow()
                // Any status other than 200, from either attempt, throws before parsing.
                if (code != 200) {
                    throw Exception("Secure location response code: $code")
                }
                return Persister().read(SsdpResponse::class.java, body, false)
            }
        }
    }
}
