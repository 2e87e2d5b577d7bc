/*
 * Shows the chatbot page in a WebView and keeps its conversation cookie per line. On a fresh
 * start, onCreate looks up a "bot_cid=" cookie stored in preferences under "chatbot_<cli>". If
 * that cookie is under a day old, onCreate puts it into the CookieManager before loading the
 * chatbot URL from the session config. onPause reads the cookie back from the WebView and saves it
 * with a timestamp. File uploads pass through fileCallback, which onShowFileChooser sets and
 * onActivityResult answers. Links stay inside the WebView only for chatbot, API gateway or "angie"
 * hosts.
 */
package it.ixdevex.centoottantasette.ui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import java.net.URL

import javax.inject.Inject

import app.App

import base.BaseActivity

import extensions.gone
import extensions.openExternalBrowser
import extensions.visible

import logging.Logger

import preferences.Preferences

class ChatbotWebViewActivity : BaseActivity() {

    /**
     * Injected from init, so it is already set when onCreate and onPause read it.
     */
    @Inject lateinit var prefs: Preferences

    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until
     * onActivityResult; it is cleared after each answer so the same callback is not answered
     * twice.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Evaluated on first use; the cast throws if the session config is not a Config.
     */
    private val lazyConfig = lazy { Session.config.current() as Config }
    private val lazyChatbotUrl = lazy { lazyConfig.value.chatbot.chatbotUrl() }
    /**
     * Empty when the launcher passed no "chatbot_cli" extra; onCreate and onPause then fall back
     * to their own rules.
     */
    private val lazyCli = lazy { intent.getStringExtra("chatbot_cli") ?: "" }
    /**
     * Preference key suffix for guests, giving the key "chatbot_logout_user".
     */
    private val defaultCli = "logout_user"

    /**
     * Injection runs in the constructor, before any lifecycle callback uses prefs.
     */
    init {
        App.instance.appComponent.inject(this)
    }

    override fun provideViewModel(): BaseViewModel? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 15 must match the request code used in onShowFileChooser. parseResult gives null on
        // cancel, which still releases the page's pending chooser.
        if (requestCode == 15) {
            fileCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            )
            fileCallback = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        findViewById<TextView>(R.id.title_tv).text = getString(R.string.chatbot_webview_title)
        findViewById<ImageView>(R.id.close_btn).setOnClickListener { finish() }
        val navigation_bar = findViewById<View>(R.id.navigation_bar)
        navigation_bar.gone()
        val myWebView = findViewById<WebView>(R.id.webView)
        myWebView.webViewClient = ChatbotWebViewClient()
        // Only on a fresh start; on recreation the saved WebView state is restored instead, and
        // the cookies are left as they are.
        if (savedInstanceState == null) {
            myWebView.clearCache(true)

            // For example, cli "" gives the key "chatbot_logout_user" and cli "123" gives
            // "chatbot_123".
            val _cli = lazyCli.value.takeIf { it.isNotEmpty() } ?: defaultCli
            val cookiesSharedPreferences =
                prefs.sharedPreferences.getStringSet("chatbot_${_cli}", null)
            // Default is an empty conversation id, used when nothing valid was saved.
            var query = "bot_cid="
            if (cookiesSharedPreferences != null) {
                // Sorting puts the timestamp before the "bot_cid=" cookie
                val composeArray = cookiesSharedPreferences.toSortedSet().toList()

                // The saved set holds a millisecond timestamp and the cookie. A non-numeric first
                // entry counts as expired. For example, saved at 1,000,000 and now 50,000,000
                // gives 49,000,000 < 86,400,000 (24 h), so the cookie is reused; older entries are
                // deleted.
                val expiredDateOfCookies = composeArray[0].toLongOrNull()
                if (expiredDateOfCookies != null && System.currentTimeMillis() - expiredDateOfCookies < 86400000) {
                    query = composeArray[1]
                } else {
                    with(prefs.sharedPreferences.edit()) {
                        remove("chatbot_${_cli}")
                        apply()
                    }
                }
            }

            val cookieManager = CookieManager.getInstance()
            // Drops cookies from earlier sessions so only the chosen bot_cid value is set.
            cookieManager.removeAllCookie()
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(URL(lazyChatbotUrl.value).host, query)
        }
        myWebView.settings.javaScriptEnabled = true //Abilita il supporto di Javascript
        myWebView.settings.domStorageEnabled = true //Abilita il DOM storage API
        myWebView.settings.allowFileAccess = true
        myWebView.settings.allowContentAccess = true
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

       // Downloads go to an external app through ACTION_VIEW. Any exception, such as having no app
       // to handle the link, ends in a toast.
       myWebView.setDownloadListener { url, _, _, _, _ ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url ?: "")
                startActivity(intent)
            } catch (ex: Exception) {
                Log.e("TEST", ex.message ?: "")
                Toast.makeText(this@ChatbotWebViewActivity, "Impossibile aprire il file", Toast.LENGTH_LONG).show()
            }
        }

        myWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                // The bar shows while loading and hides at 100; onPageFinished hides it as well.
                if (progress == 100) {
                    findViewById<View>(R.id.progressbar).gone()
                } else {
                    findViewById<View>(R.id.progressbar).visible()
                }
                super.onProgressChanged(view, progress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Any earlier unanswered callback is answered with null before the new one is
                // stored.
                fileCallback?.run {
                    onReceiveValue(null)
                    fileCallback = null
                }
                fileCallback = callback
                val intent = fileChooserParams?.createIntent() ?: Intent()
                return try {
                    startActivityForResult(intent, 15)
                    true
                } catch (e: ActivityNotFoundException) {
                    fileCallback = null
                    Toast.makeText(this@ChatbotWebViewActivity, "Impossibile aprire il file", Toast.LENGTH_LONG).show()
                    false
                }
            }
        }
        Logger.log("Chatbot complete Url: ${lazyChatbotUrl.value}")

        // restoreState brings back the saved history instead of loading the URL again.
        if (savedInstanceState != null) myWebView.restoreState(savedInstanceState)
        else myWebView.loadUrl("${lazyChatbotUrl.value}")
    }

    /**
     * Runs on every pause, so leaving the screen stores the current conversation id.
     */
    override fun onPause() {
        super.onPause()

        var _cli: String? = lazyCli.value

        val _cookieManager = CookieManager.getInstance()
        val _cookies = _cookieManager.getCookie("${lazyChatbotUrl.value}")

        if (_cookies != null && _cookies.isNotEmpty()) {
            // For example, "a=1; bot_cid=x" splits into "a=1" and " bot_cid=x"; the match is
            // trimmed before saving.
            val getCid: String? = _cookies.split(";").asSequence().filter {
                it.contains("bot_cid=")
            }.firstOrNull()
            if (getCid != null) {
                // When no line was passed, guests save under defaultCli. Logged-in users save
                // nothing, because _cli becomes null and the run block is skipped.
                if (_cli!!.length <= 0) {
                    val user = Session.user.current() as User
                    if (!user.isLoggedIn())
                        _cli = defaultCli
                    else
                        _cli = null
                }
                _cli?.run {
                    // onCreate sorts this two-entry set so that the numeric timestamp comes before
                    // the "bot_cid=" entry.
                    val cookieSet = hashSetOf(System.currentTimeMillis().toString(), getCid.trim())
                    with(prefs.sharedPreferences.edit()) {
                        putStringSet("chatbot_${_cli}", cookieSet)
                        // commit writes synchronously, so the entry is stored before onPause
                        // returns.
                        commit()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the WebView history so that onCreate can restore it instead of reloading the page.
        findViewById<WebView>(R.id.webView)?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    inner class ChatbotWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            findViewById<View>(R.id.progressbar).gone()
        }

        /**
         * Returns true in every case, so the WebView never loads the link on its own. Allowed
         * links are loaded explicitly and the rest open in an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.log("Redirect url: $url")
            url?.let {
                // A link is allowed if its host contains "angie" or it starts with the chatbot URL
                // or the API gateway URL from the current config.
                if (Uri.parse(it).host.orEmpty().contains("angie") ||
                    it.startsWith((Session.config.current() as Config).chatbot.chatbotUrl()) ||
                    it.startsWith((Session.config.current() as Config).configUrls.apiGw())
                ) {
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                } else {
                    openExternalBrowser(url)
                }
            }
            return true
        }
    }

    companion object Launcher {
        fun start(context: Context, cli: String, url: String, scenario: String?) {
            // An empty url starts nothing; cli becomes the "chatbot_cli" extra that selects the
            // saved cookie.
            if (url.isEmpty()) {
                return
            }
            val intent = Intent(context, ChatbotWebViewActivity::class.java)
            intent.putExtra("chatbot_cli", cli)
            intent.putExtra("chatbot_url", url)
            intent.putExtra("chatbot_senario", scenario)
            context.startActivity(intent)
        }
    }
}
