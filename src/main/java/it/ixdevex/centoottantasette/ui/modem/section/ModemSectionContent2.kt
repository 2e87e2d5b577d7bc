/*
 * Provides small modem-section composables that take spacing and text styles from composition
 * locals, so they follow the current theme. It also has an adapter that passes web view load
 * errors to the client's callbacks. The composables extend layout or animation scopes, so they can
 * only be called inside those scopes.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.LoadingScreen
import it.ixdevex.centoottantasette.compose.ui.SwitchRow
import it.ixdevex.centoottantasette.ui.webview.WebViewContent
import lines.LineState
import theme.LocalSpacing
import theme.LocalTimTextStyles

/**
 * Resolves the title from the state's string resource id, so each loading state shows its own
 * message.
 */
@Composable
fun AnimatedVisibilityScope.LoadingOverlay(state: FwaLoadingState) = LoadingScreen(
    title = stringResource(state.stringResId)
)

// Network name label followed by the end-aligned value.
@Composable
fun ColumnScope.QrCodeRow(text: String) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.rowSpacing)
) {
    Text(
        text = stringResource(R.string.modem_qrcode_network_name_label),
        style = LocalTimTextStyles.current.labels.caption
    )
    // A weight with fill set to true gives the value all the width left after the label, and End
    // alignment then pushes the text to the row's end.
    Text(
        text = text,
        modifier = Modifier.weight(1f, true),
        textAlign = TextAlign.End,
        style = LocalTimTextStyles.current.values.body
    )
}

// Shows the line number with a switch reflecting its push setting ("Y" means enabled).
@Composable
fun ColumnScope.PushLineRow(item: LineState.Loaded) {
    val msisdn = item.line.msisdn
    val style = LocalTimTextStyles.current.values.title
    // The switch is on only for exactly "Y". Any other value, such as "y" or "N", shows it off.
    SwitchRow(
        null,
        msisdn,
        item.line.pushEnabled == "Y",
        style,
        true,
        null,
        false,
        0f,
        item.onPushChange
    )
}

/**
 * The WebView argument is dropped. Only the request and the error reach callbacks.onReceivedError,
 * and either may be null.
 */
fun WebViewContent.Client.errorHandler(): (WebView, WebResourceRequest?, WebResourceError?) -> Unit =
    { _: WebView, request: WebResourceRequest?, error: WebResourceError? ->
        callbacks.onReceivedError.invoke(request, error)
    }
