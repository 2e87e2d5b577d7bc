package it.ixdevex.centoottantasette.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView as AndroidWebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.di.AppComponentDelegate
import app.ui.components.BaseActivity
import com.kevinnzou.web.AccompanistWebViewClient
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.Cookie
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.webview.ui.WebViewSetupAction
import it.ixdevex.centoottantasette.ui.webview.ui.WebViewToolbar
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject

/** The in-app browser: the page of the intent's data with its title, cookie and navigation bar. */
class WebViewActivity : BaseActivity() {

    @Inject
    lateinit var gwRepository: GwRepository

    @Inject
    lateinit var utils: WifiStateMonitor

    private val viewModel by lazy { WebViewViewModel(gwRepository, utils) }

    init {
        AppComponentDelegate.instance.delegate.injectWebViewActivity(this)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web login starts this screen with its own extras: main_title, base_url (its auth page) and nav_bar.
        title = intent.getStringExtra(EXTRA_TITLE) ?: intent.getStringExtra(EXTRA_LOGIN_TITLE).orEmpty()
        val loginUrl = intent.getStringExtra(EXTRA_LOGIN_URL)
        if (intent.data == null && loginUrl != null) intent.data = Uri.parse(loginUrl)
        val url = intent.dataString.orEmpty()
        intent.getStringArrayExtra(EXTRA_COOKIE)?.let { (content, domain, name) ->
            CookieManager.getInstance().setCookie(domain.ifEmpty { url }, "$name=$content")
        }
        val navBar = intent.getBooleanExtra(EXTRA_NAV_BAR, intent.getBooleanExtra(EXTRA_LOGIN_NAV_BAR, true))
        // The redirect address that the auth page names; the login reads the code from it.
        val redirect = loginUrl?.let { Uri.parse(it).getQueryParameter("redirect_uri") }
        setContent { Screen(navBar, redirect) }
    }

    /** Ends the screen once the page heads to the login's redirect: the redirect goes back as the result's data. */
    private inner class RedirectClient(private val redirect: String?) : AccompanistWebViewClient() {
        override fun shouldOverrideUrlLoading(view: AndroidWebView, request: WebResourceRequest): Boolean =
            finishOnRedirect(request.url.toString())

        override fun onPageStarted(view: AndroidWebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            finishOnRedirect(url)
        }

        private fun finishOnRedirect(url: String?): Boolean {
            if (redirect.isNullOrEmpty() || url == null || !url.startsWith(redirect)) return false
            if (!isFinishing) viewModel.finishWithAuthResult(this@WebViewActivity, url)
            return true
        }
    }

    @Composable
    private fun Screen(navBar: Boolean, redirect: String?) {
        val state by viewModel.uiState.collectAsState()
        val url = state.webview.url(this)
        val isAsset = url.startsWith("file:///android_asset/")
        val webViewState = rememberWebViewState(url = url)
        val navigator = rememberWebViewNavigator()
        val client = remember(redirect) { RedirectClient(redirect) }
        Column(modifier = Modifier.fillMaxSize()) {
            Text(text = state.header.title(this@WebViewActivity))
            WebView(state = webViewState, modifier = Modifier.weight(1f), navigator = navigator, client = client,
                onCreated = { WebViewSetupAction(this@WebViewActivity, isAsset)(it)
                    state.webview.setCookie(this@WebViewActivity) })
            if (navBar && state.navigationBar.isShown(this@WebViewActivity)) {
                WebViewToolbar(
                    backEnabled = navigator.canGoBack, onBack = { navigator.navigateBack() },
                    forwardEnabled = navigator.canGoForward, onForward = { navigator.navigateForward() },
                    onReload = { navigator.reload() }, shareEnabled = !isAsset,
                    onShare = { state.navigationBar.onShareClick(this@WebViewActivity, webViewState.lastLoadedUrl ?: url) },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "webview_title"
        private const val EXTRA_COOKIE = "webview_cookie"
        private const val EXTRA_NAV_BAR = "webview_nav_bar"
        private const val EXTRA_LOGIN_TITLE = "main_title"
        private const val EXTRA_LOGIN_URL = "base_url"
        private const val EXTRA_LOGIN_NAV_BAR = "nav_bar"

        fun start(context: Context, title: String, url: String, cookie: Cookie? = null, navBar: Boolean = true) {
            val intent = Intent(context, WebViewActivity::class.java)
                .setData(Uri.parse(url))
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_NAV_BAR, navBar)
            if (cookie != null && cookie != Cookie.EMPTY) {
                intent.putExtra(EXTRA_COOKIE, arrayOf(cookie.content, cookie.domain, cookie.name))
            }
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun open(context: Context, title: String, url: String, cookie: Cookie? = null, navBar: Boolean = true) =
            start(context, title, url, cookie, navBar)
    }
}
