package it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.kevinnzou.web.WebViewNavigator
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel.SpeedtestData

/** The speed test page's navigation rule: the config's onShouldOverrideUrlLoading with the screen's navigator. */
class SpeedtestUrlLoader(
    private val config: SpeedtestData,
    private val navigator: WebViewNavigator,
) : (WebView?, WebResourceRequest?) -> Boolean {
    override fun invoke(view: WebView?, request: WebResourceRequest?): Boolean =
        config.onShouldOverrideUrlLoading(navigator, request)
}
