package it.ixdevex.centoottantasette

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.WeakHashMap
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.FormElement
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.robolectric.Shadows.shadowOf

/**
 * The runner's WebView (README, "Start"): Robolectric's WebView loads and draws nothing, so the runner does what
 * a WebView does with a page, without a script engine. The URL that the app hands a WebView on screen (loadUrl) is
 * fetched over HTTP (file:///android_asset/ read from the app's assets) with the headers that the app gave and the CookieManager's cookies (its Set-Cookie goes back
 * there), between the app's WebViewClient.onPageStarted and onPageFinished. A redirect, a link followed and a form
 * sent by GET first ask the client's shouldOverrideUrlLoading, and load only when it leaves them to the WebView
 * (a WebView asks nothing for a form's POST). The commands work on the topmost WebView's page:
 *
 *   page              print the page's text, its links as <TEXT> and its form fields as [NAME=VALUE]
 *   fill NAME VALUE   put VALUE in the page's field NAME (its name, id or placeholder)
 *   submit [TEXT]     send the form of the field filled last (or of the button TEXT, or the page's first)
 *   follow TEXT       follow the link showing TEXT (exact, else contained; or its address)
 */
class RunnerWebView {
    private companion object { const val ASSET = "file:///android_asset/" }
    private class Page(val url: String, val doc: Document, var form: FormElement? = null)

    private val pages = WeakHashMap<WebView, Page>()
    private val asked = WeakHashMap<WebView, String>() // the URL that the app handed each WebView, once loaded

    val commands = setOf("page", "fill", "submit", "follow")

    /** Loads what the app handed each WebView on screen since the last look. */
    fun host(roots: List<View>) {
        for (view in roots.flatMap { webViews(it) }) {
            val url = shadowOf(view).lastLoadedUrl ?: continue
            if (asked.put(view, url) == url) continue
            load(view, url, "GET", null, shadowOf(view).lastAdditionalHttpHeaders.orEmpty())
        }
    }

    fun command(cmd: String, arg: String, roots: List<View>) {
        val view = roots.flatMap { webViews(it) }.lastOrNull() ?: return println("no web page on screen")
        val page = pages[view] ?: return println("the web view has no page (${shadowOf(view).lastLoadedUrl})")
        when (cmd) {
            "page" -> { println("  ${page.url}: ${page.doc.title()}"); lines(page.doc.body() ?: page.doc).forEach { println("  $it") } }
            "fill" -> {
                val name = arg.substringBefore(' ')
                val field = page.doc.select("input, textarea, select").firstOrNull {
                    it.attr("name") == name || it.id() == name || it.attr("placeholder").equals(name, true)
                } ?: return println("no field '$name'")
                field.`val`(arg.substringAfter(' ', ""))
                page.form = field.closest("form") as? FormElement
                println("filled $name")
            }
            "submit" -> {
                val button = page.doc.select("button, input[type=submit]").takeIf { arg.isNotEmpty() }
                    ?.firstOrNull { it.text().ifEmpty { it.`val`() }.equals(arg, true) }
                val form = (button?.closest("form") ?: page.form ?: page.doc.selectFirst("form")) as? FormElement
                    ?: return println("no form")
                val data = form.formData().filter { it.key().isNotEmpty() } +
                    listOfNotNull(button?.takeIf { it.hasAttr("name") }?.let { org.jsoup.helper.HttpConnection.KeyVal.create(it.attr("name"), it.`val`()) })
                val body = data.joinToString("&") { URLEncoder.encode(it.key(), "UTF-8") + "=" + URLEncoder.encode(it.value(), "UTF-8") }
                val action = form.absUrl("action").ifEmpty { page.url }
                if (form.attr("method").equals("post", true)) load(view, action, "POST", body)
                else navigate(view, action.substringBefore('#').let { if ('?' in it) "$it&$body" else "$it?$body" })
            }
            "follow" -> {
                val links = page.doc.select("a[href]")
                val link = links.firstOrNull { it.text().equals(arg, true) } ?: links.firstOrNull { it.text().contains(arg, true) }
                    ?: links.firstOrNull { it.attr("href") == arg } ?: return println("no link '$arg'")
                navigate(view, link.absUrl("href"))
            }
        }
    }

    private fun webViews(v: View): List<WebView> = when {
        !v.isShown -> emptyList()
        v is WebView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun client(view: WebView): WebViewClient = shadowOf(view).webViewClient ?: WebViewClient()

    private class Request(private val url: String, private val redirect: Boolean, private val method: String = "GET") : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = redirect
        override fun hasGesture() = !redirect
        override fun getMethod() = method
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** A navigation of the page (a link, a GET form): the app's client may take it. */
    private fun navigate(view: WebView, url: String) {
        if (client(view).shouldOverrideUrlLoading(view, Request(url, false))) return println("(the app took $url)")
        load(view, url, "GET", null)
    }

    private fun load(view: WebView, first: String, firstMethod: String, firstBody: String?, headers: Map<String, String> = emptyMap()) {
        val client = client(view)
        var url = first
        var method = firstMethod
        var body = firstBody
        client.onPageStarted(view, url, null)
        while (true) {
            val c = try {
                // A WebView reads file:///android_asset/ from the app's assets.
                if (url.startsWith(ASSET)) { pages[view] = Page(url, Jsoup.parse(view.context.assets.open(url.removePrefix(ASSET)).use { String(it.readBytes()) }, url)); break }
                fetch(view, url, method, body, headers)
            } catch (e: java.io.IOException) {
                client.onReceivedError(view, Request(url, false, method), object : WebResourceError() {
                    override fun getErrorCode() = WebViewClient.ERROR_CONNECT
                    override fun getDescription(): CharSequence = e.toString()
                })
                return println("(the page $url failed: $e)")
            }
            val location = c.getHeaderField("Location")
            if (c.responseCode !in 300..399 || location == null) {
                val text = (if (c.responseCode >= 400) c.errorStream else c.inputStream)?.use { String(it.readBytes()) }.orEmpty()
                if (c.responseCode >= 400) client.onReceivedHttpError(view, Request(url, false, method),
                    WebResourceResponse(c.contentType, "UTF-8", c.responseCode, c.responseMessage ?: "error", emptyMap(), text.byteInputStream()))
                pages[view] = Page(url, Jsoup.parse(text, url))
                break
            }
            url = URL(URL(url), location).toString()
            method = "GET"
            body = null
            // A redirect goes through the client first, as a WebView's does (the login's redirect ends its screen).
            if (client.shouldOverrideUrlLoading(view, Request(url, true))) return println("(the app took the redirect to $url)")
        }
        client.doUpdateVisitedHistory(view, url, false)
        client.onPageFinished(view, url)
        println("(web page $url: ${pages[view]?.doc?.title().orEmpty()})")
    }

    /** One request as the WebView sends it: its cookies, the app's headers, the settings' user agent. */
    private fun fetch(view: WebView, url: String, method: String, body: String?, headers: Map<String, String>): HttpURLConnection {
        val c = URL(url).openConnection() as HttpURLConnection
        c.instanceFollowRedirects = false
        c.requestMethod = method
        view.settings.userAgentString?.let { c.setRequestProperty("User-Agent", it) }
        CookieManager.getInstance().getCookie(url)?.takeIf { it.isNotEmpty() }?.let { c.setRequestProperty("Cookie", it) }
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        c.headerFields["Set-Cookie"]?.forEach { CookieManager.getInstance().setCookie(url, it) }
        return c
    }

    /** The page's text by blocks: links as <TEXT>, buttons as <TEXT>, fields as [NAME=VALUE]. */
    private fun lines(root: Element): List<String> {
        val out = ArrayList<String>()
        val line = StringBuilder()
        fun end() { line.toString().trim().replace(Regex("\\s+"), " ").takeIf { it.isNotEmpty() }?.let { out += it }; line.clear() }
        fun walk(n: Node) {
            if (n is TextNode) { line.append(n.text()); return }
            if (n !is Element) return
            val type = n.attr("type").lowercase()
            when {
                n.tagName() in setOf("script", "style", "template", "noscript") || type == "hidden" -> {}
                n.tagName() == "a" && n.hasAttr("href") -> line.append(" <").append(n.text()).append("> ")
                n.tagName() == "button" || type == "submit" || type == "button" -> line.append(" <").append(n.text().ifEmpty { n.`val`() }).append("> ")
                n.tagName() in setOf("input", "textarea", "select") ->
                    line.append(" [").append(n.attr("name").ifEmpty { n.id() }).append('=')
                        .append(if (type == "password") "*".repeat(n.`val`().length) else n.`val`()).append("] ")
                n.tagName() == "br" -> end()
                else -> {
                    if (n.isBlock) end()
                    n.childNodes().forEach { walk(it) }
                    if (n.isBlock) end()
                }
            }
        }
        walk(root)
        end()
        return out
    }
}
