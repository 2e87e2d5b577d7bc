// Stand-in of the operator's modem FAQ page (a content page, not rebuilt), served by the back end's stand-in
// (BackEndStandIn) at content/faq-modem, the page that the config's infoModemFaqNode names: a title and the
// questions, each with its answer.
package backend

import com.sun.net.httpserver.HttpExchange

object FaqPage {
    /** The questions and their answers, in the page's order. */
    val entries = listOf(
        "Dove trovo la password del modem?" to "Sull'etichetta sotto il modem, alla voce Password.",
        "Come cambio il nome della rete Wi-Fi?" to "Nella sezione Wi-Fi del modem apri la rete e scegli Modifica.",
        "Il modem non risponde: cosa faccio?" to "Controlla che il telefono sia connesso al Wi-Fi del modem, poi tocca Aggiorna.",
    )

    fun answer(ex: HttpExchange) {
        val body = "<h1>Domande frequenti sul modem</h1>" + entries.joinToString("") { (q, a) -> "<h2>${esc(q)}</h2><p>${esc(a)}</p>" }
        val bytes = "<html><head><title>FAQ modem</title></head><body>$body</body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=UTF-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
