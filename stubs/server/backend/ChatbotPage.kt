// Stand-in of the operator's chatbot web page (a chat service, not rebuilt), served by the back end's stand-in
// (BackEndStandIn) at chatbot/: it opens a chat for a token that the gateway issued (auth/getLink's link), on the
// channel and with the scenario that the query names, and keeps the conversation in the cookie bot_cid (which the
// app saves and sets again), and its greeting links the operator's site (an outside page); a token that the gateway
// did not issue gets 401 and no chat.
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID

object ChatbotPage {
    /** The operator's site (the guest wizard's assistance link): outside the chat and the gateway. */
    const val SITE = "https://www.telco.example/"

    fun answer(ex: HttpExchange, query: String, issuedTokens: List<String>) {
        val params = query.split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val known = params["token"] in issuedTokens
        val conversation = ex.requestHeaders.getFirst("Cookie").orEmpty().split(';').map { it.trim() }
            .firstOrNull { it.startsWith("bot_cid=") }?.removePrefix("bot_cid=")?.takeIf { it.isNotEmpty() }
        val body = if (!known) "<h1>Assistente virtuale</h1><p>Sessione non valida</p>" else
            "<h1>Assistente virtuale</h1><p>Canale: ${esc(params["channel"].orEmpty())}</p>" +
                (params["runScenario"]?.let { "<p>Argomento: ${esc(it)}</p>" } ?: "") +
                "<p>${if (conversation != null) "Bentornato: la conversazione riprende" else "Ciao, come posso aiutarti?"}</p>" +
                "<p>Altre informazioni su <a href=\"$SITE\">www.telco.example</a></p>"
        if (known) ex.responseHeaders.add("Set-Cookie", "bot_cid=${conversation ?: UUID.randomUUID()}; Path=/")
        val bytes = "<html><head><title>Chat</title></head><body>$body</body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=UTF-8")
        ex.sendResponseHeaders(if (known) 200 else 401, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
