// Stand-in of the operator's web sign-in page (a sign-in service, not rebuilt), served by the back end's stand-in
// (BackEndStandIn) at login/: `login/authorize` shows a form for the user and password; sent (POST) with the
// profile's user and the back end's password, it issues a code and redirects to the request's redirect_uri with the
// code and the request's state, as an OAuth authorization page does; other credentials get the form again, with an
// error. `login/done` (the config's redirect address) is a plain page.
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

class LoginPage(private val backEnd: BackEndStandIn) {
    /** The authorization codes that the page issued, in order. */
    val issuedCodes = CopyOnWriteArrayList<String>()

    fun answer(ex: HttpExchange, path: String, query: String, body: String) {
        val post = ex.requestMethod == "POST"
        val params = (if (post) body else query).split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        if (path != "login/authorize") return html(ex, 200, "Accesso", "<p>Accesso eseguito</p>")
        val redirect = params["redirect_uri"].orEmpty()
        if (post && redirect.isNotEmpty() && params["user"] == backEnd.profile.userName && params["password"] == backEnd.password) {
            val code = backEnd.code() // the token endpoint takes it once
            issuedCodes.add(code)
            val state = URLEncoder.encode(params["state"].orEmpty(), "UTF-8")
            ex.responseHeaders.add("Location", redirect + (if ('?' in redirect) "&" else "?") + "code=$code&state=$state")
            ex.sendResponseHeaders(302, -1)
            return ex.close()
        }
        val hidden = listOf("redirect_uri", "state", "client_id").joinToString("") {
            "<input type=\"hidden\" name=\"$it\" value=\"${esc(params[it].orEmpty())}\"/>"
        }
        html(ex, 200, "Accedi", (if (post) "<p>Credenziali non valide</p>" else "") +
            "<form method=\"post\" action=\"authorize\">$hidden<p><label>Username <input name=\"user\"/></label></p>" +
            "<p><label>Password <input name=\"password\" type=\"password\"/></label></p><button>Accedi</button></form>")
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun html(ex: HttpExchange, code: Int, title: String, body: String) {
        val bytes = "<html><head><title>$title</title></head><body>$body</body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html; charset=UTF-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
