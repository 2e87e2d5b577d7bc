/*
 * Backs a chatbot web view by handing the screen a WebView bundle of function references. These
 * build the start URL from the launching Activity's extras, restore and store a per-scenario
 * bot_cid cookie in shared preferences, route navigations, and bridge the web file chooser to an
 * activity result launcher. The file chooser works in two steps: onShowFileChooser keeps the
 * WebView callback and launches the picker, then onFileChooserResult answers that kept callback
 * and clears it. Cookie restore and save share preference keys made of chatbot_ plus the scenario
 * name, with logout_users used for an empty scenario.
 */
package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.edit
import com.kevinnzou.web.WebViewNavigator
import app.helpers.DataUtils
import helpers.openExternalUrl
import helpers.showToast
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import app.preferences.UserPreferences
import app.dispatch2.ModemStateStore
import java.net.URL

class ChatbotWebViewViewModel(
    private val prefs: UserPreferences
): BaseViewModel() {

    /**
     * The default holds no-op callbacks that return empty strings or false, so the state is usable
     * before init swaps in the real handlers.
     */
    data class Data(
        val webview: WebView = WebView(
            url = { "" },
            cli = { "" },
            setCookieIfPresent = { _, _ -> },
            saveCookieIfPresent = { _, _ -> },
            onShowFileChooser = { _, _, _, _ -> false },
            onShouldOverrideUrlLoading = { _, _, _ -> false },
            onFileChooserResult = { _, _ -> }
        )
    )

    data class WebView(
        val url: (Activity) -> String,
        val cli : (Activity) -> String,
        val setCookieIfPresent: (senario: String, url : String) -> Unit,
        val saveCookieIfPresent: (senario: String, url : String) -> Unit,
        val onShowFileChooser: (Context, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?, ActivityResultLauncher<Intent>) -> Boolean,
        val onShouldOverrideUrlLoading: (Context, WebViewNavigator, WebResourceRequest?) -> Boolean,
        val onFileChooserResult: (Int, Intent?) -> Unit
    )

    private val _uiState = MutableStateFlow(Data())
    val uiState: StateFlow<Data> = _uiState.asStateFlow()
    /**
     * Both values are read once at construction, so later changes in the store are not seen by
     * this instance.
     */
    val user: User = ModemStateStore.userAlias.get()
    val config: Config = ModemStateStore.configState.get()
    // Stato interno per il file chooser
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    init {
        _uiState.value = Data(
            webview = WebView(
                url = ::getChatbotUrl,
                cli = { activity -> activity.intent?.getStringExtra("chatbot_senario").orEmpty() },
                setCookieIfPresent = ::setCookieIfPresent,
                saveCookieIfPresent = ::saveCookieIfPresent,
                onShouldOverrideUrlLoading = ::onShouldOverrideUrlLoading,
                onShowFileChooser = ::onShowFileChooser,
                onFileChooserResult = ::onFileChooserResult
            )
        )
    }

    private fun getChatbotUrl(activity: Activity?): String {
        val chatbotUrl = activity?.intent?.getStringExtra("chatbot_url").orEmpty()
        val senario = activity?.intent?.getStringExtra("chatbot_senario").orEmpty()
        // Example: chatbot_url B with scenario S gives
        // B&startWelcome=false&runScenario=S&channel=APPTIMMODEM, while an empty scenario gives
        // B&channel=APPTIMMODEM.
        val scenario = if (senario.isNotEmpty()) "&startWelcome=false&runScenario=${senario}" else ""
        return "${chatbotUrl}${scenario}&channel=APPTIMMODEM"
    }

    private fun saveCookieIfPresent(senario:String, url: String) {
        val  cookieMgr  = CookieManager.getInstance()
        val cookie = cookieMgr.getCookie(url)
        cookie?.let {
            if (cookie.isNotEmpty()){
                // Keeps the first semicolon-separated cookie part containing bot_cid=, including
                // any leading space, which is trimmed when saved.
                val token = cookie.split(";")
                    .asSequence()
                    .filter { it.contains("bot_cid=") }
                    .firstOrNull()
                // Logged-in users without a scenario are not saved
                val chatbotScenario = senario.takeIf{
                    senario.isNotEmpty()
                } ?: "logout_users".takeIf { !user.isLoggedIn }
                token?.let {
                    if (chatbotScenario != null) {
                        prefs.sharedPreferences.edit(commit = true) {
                            // Timestamp and token are stored as an unordered set, which
                            // setCookieIfPresent tells apart by sorting; commit = true writes
                            // synchronously.
                            putStringSet("chatbot_$chatbotScenario", hashSetOf(System.currentTimeMillis().toString(),token.trim()))
                        }
                    }
                }
            }
        }
    }

    private fun setCookieIfPresent(senario:String, url: String) {
        val chatbotScenario = senario.takeIf{
             // Unlike saving, this falls back to logout_users whatever the login state.
             senario.isNotEmpty()
        } ?: "logout_users"

        val token= prefs.sharedPreferences
            .getStringSet("chatbot_$chatbotScenario", null)?.toList()?.sorted()?.run {
                val savedTime = this[0].toLongOrNull()
                // True when the entry was saved less than 24 hours (86,400,000 ms) ago; an entry
                // saved 25 hours ago gives false, so it is removed and an empty bot_cid= cookie is
                // used.
                val isOlder = savedTime?.let { System.currentTimeMillis() - it < 24 * 60 * 60 * 1000L  } // meno di 24h
                if (DataUtils.orFalse(isOlder)){
                    this[1]
                } else {
                    prefs.sharedPreferences.edit {
                        remove("chatbot_$chatbotScenario")
                    }
                    "bot_cid="
                }
            } ?: "bot_cid="

        with(CookieManager.getInstance()) {
            // Rimuovi eventuali salvataggi precedenti
            removeAllCookies(null)
            // Abilita i cookies
            setAcceptCookie(true)
            // Costruisci il cookie completo
            val cookieString = token
            // Imposta il cookie sull'URL
            val url = URL(url)
            // The cookie is set for the bare host, not the full URL, and java.net.URL throws
            // MalformedURLException on an invalid string.
            val host = url.host
            setCookie(host, cookieString)
        }
    }

    private fun onShowFileChooser(context: Context, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?, filePickerLauncher: ActivityResultLauncher<Intent>): Boolean {
        // A callback still pending from an earlier request is answered with null, closing it as
        // cancelled before the new one is kept.
        this@ChatbotWebViewViewModel.fileChooserCallback?.onReceiveValue(null)
        this@ChatbotWebViewViewModel.fileChooserCallback = filePathCallback

        // Without params, an empty Intent is launched.
        val intent = fileChooserParams?.createIntent() ?: Intent()
        return try {
            filePickerLauncher.launch(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // Clearing the callback and returning false tells the WebView that no chooser was
            // shown.
            this@ChatbotWebViewViewModel.fileChooserCallback = null
            showToast(context, "Impossibile aprire il file")
            false
        }
    }

    private fun onShouldOverrideUrlLoading(context: Context, navigator: WebViewNavigator, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        val host = request?.url?.host.orEmpty()
        Logger.e("Redirect url: $url")
        url?.let {
            // Hosts containing angie, and URLs under the configured chatbot or API gateway base,
            // stay in the WebView; any other URL opens outside the app.
            if (
                host.contains("angie") ||
                url.startsWith(config.chatbot.chatbotUrl()) ||
                url.startsWith(config.configUrls.apiGw())
            ){
                navigator.loadUrl(url)
            } else {
                openExternalUrl(context, url)
            }
        }
        // Always true, so the WebView never loads a request by itself; a request with a null url
        // is simply dropped.
        return true
    }

    private fun onFileChooserResult(resultCode: Int, data: Intent?) {
        // parseResult turns the picker result into the Uri array, or null when cancelled, and
        // clearing the callback afterwards lets the next chooser start fresh.
        fileChooserCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        fileChooserCallback = null
    }

}
