/*
 * Chooses one of three branches by kind when invoked as a three-argument function. Only kind 1
 * draws anything. Given a LazyItemScope, a Composer and a change mask, it reads the loader size
 * and stroke width from the LocalDimensions composition local. It then emits a
 * CircularProgressIndicator in the primary colour of MaterialTheme. Kind 0 and all other values
 * only cast their arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.webview.compose

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import theme.Dimensions as AppSpacing
import theme.LocalDimensions

public class WebViewCallbackLambda(val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                val context = scope as Context
                val prefix = composer as String
            }
            1 -> {
                val owner = scope as androidx.compose.foundation.lazy.LazyItemScope
                val index = composer as Composer
                val descriptor = changed as Int
                // For a mask of 16, shouldExecute gets (false, 0) and the branch falls to
                // skipToGroupEnd; 0 or 17 lets the spinner be emitted.
                if (index.shouldExecute((descriptor and 0x11) != 16, descriptor and 1)) {
                    val spacingLocal = LocalDimensions
                    // Both reads consume the same local, so the size and the stroke width come
                    // from one theme.Dimensions value.
                    val loaderSize = (index.consume(spacingLocal) as AppSpacing).loaderSize
                    val strokeWidth = (index.consume(spacingLocal) as AppSpacing).loaderStrokeWidth
                    (@Composable { CircularProgressIndicator(
                        Modifier.size(loaderSize),
                        MaterialTheme.colorScheme.primary,
                        strokeWidth
                    ) } as Function2<Composer, Int, Any?>).invoke(index, 0)
                } else {
                    index.skipToGroupEnd()
                }
            }
            else -> {
                val view = scope as WebView
            }
        }
    }
}
