package it.ixdevex.centoottantasette.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.di.AppComponentDelegate
import app.ui.components.BaseActivity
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
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val url = intent.dataString.orEmpty()
        intent.getStringArrayExtra(EXTRA_COOKIE)?.let { (content, domain, name) ->
            CookieManager.getInstance().setCookie(domain.ifEmpty { url }, "$name=$content")
        }
        val navBar = intent.getBooleanExtra(EXTRA_NAV_BAR, true)
        setContent { Screen(navBar) }
    }

    @Composable
    private fun Screen(navBar: Boolean) {
        val state by viewModel.uiState.collectAsState()
        val url = state.webview.url(this)
        val isAsset = url.startsWith("file:///android_asset/")
        val webViewState = rememberWebViewState(url = url)
        val navigator = rememberWebViewNavigator()
        Column(modifier = Modifier.fillMaxSize()) {
            Text(text = state.header.title(this@WebViewActivity))
            WebView(state = webViewState, modifier = Modifier.weight(1f), navigator = navigator,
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
