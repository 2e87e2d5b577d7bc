/*
 * Shows a speed test page from the configuration's URL in an embedded WebView, under a header with
 * a back arrow, with a spinner over the page until loading finishes. A custom client sends URL
 * overrides to SpeedtestUrlLoader, which gets the same navigator the WebView uses. System back and
 * the header arrow each use their own action object, built from the same config, activity, URL and
 * WebView state. The WebView is told not to capture back presses so that these handlers receive
 * them.
 */
package it.ixdevex.centoottantasette.ui.modem.section.speedtest.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import base.AppWebViewClient
import com.kevinnzou.web.LoadingState
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState
import common.Tasks
import it.ixdevex.centoottantasette.compose.ui.Header
import it.ixdevex.centoottantasette.ui.modem.section.speedtest.SpeedtestViewModel.SpeedtestData
import app.helpers.fillMaxHeightApi35
import androidx.compose.foundation.shape.RoundedCornerShape
import tasks.TaskRunners
import theme.LocalDimensions
import theme.LocalAppTheme as LocalThemeStyle

@Composable
fun SpeedtestScreen(
    modifier: Modifier = Modifier,
    config: SpeedtestData
) {
    val activity = LocalActivity.current
    val url = config.url
    val webViewState = rememberWebViewState(url = url)
    val navigator = rememberWebViewNavigator()

    // Keyed on Unit, so Tasks.start runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        Tasks.start(TaskRunners.shared)
    }

    // Built once with the config and navigator of the first composition, so a later config passed
    // to this screen does not reach the client.
    val client = remember {
        AppWebViewClient(
            shouldOverrideUrlLoading = SpeedtestUrlLoader(config, navigator)
        )
    }

    // Rebuilt only when one of the four keys changes, so recomposition keeps the same callback
    // instance.
    BackHandler(onBack = remember(config, activity, url, webViewState) {
        SpeedTestExitAction(
            config,
            activity,
            url,
            webViewState
        )
    })
    Column(modifier = modifier.fillMaxWidth().fillMaxHeightApi35()) {
        // Subscribes this scope to the theme style.
        LocalThemeStyle.current
        Header(
            title = "Speedtest",
            hasArrowBack = true,
            onBack = remember(config, activity, url, webViewState) {
                SpeedTestBackAction(
                    config,
                    activity,
                    url,
                    webViewState
                )
            }
        )

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // With captureBackPresses false the WebView does not handle back itself, and the
            // BackHandler above receives it.
            WebView(
                state = webViewState,
                navigator = navigator,
                modifier = Modifier.fillMaxSize(),
                captureBackPresses = false,
                onCreated = { webView -> },
                client = client
            )

            // Drawn after the WebView in the centered Box, so the spinner sits on top of the page;
            // every state other than Finished shows it, including the initial one.
            if (webViewState.loadingState !is LoadingState.Finished) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .background(
                            Color.White.copy(alpha = 0.9f),
                            RoundedCornerShape(LocalDimensions.current.cornerRadius)
                        )
                        .padding(LocalDimensions.current.padding)
                        .size(LocalDimensions.current.loaderSize),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
