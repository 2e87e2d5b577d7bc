/*
 * Holds one composable lambda instance, created once by this object and reused wherever
 * videoItemLambda is read.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import app.webview.compose.WebViewCallbackLambda

internal object VideoComposables {
    val videoItemLambda =
        composableLambdaInstance(
            442830747,
            false,
            WebViewCallbackLambda(1)
        )
}
