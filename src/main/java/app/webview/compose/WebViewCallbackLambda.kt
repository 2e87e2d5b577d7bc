package app.webview.compose

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.size
import androidx.compose.material3.u2_2
import androidx.compose.material3.z3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import theme.AppSpacing
import theme.AppSpacingLocals

public class WebViewCallbackLambda(val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            // This branch and the last one only cast their arguments. A wrong type throws
            // ClassCastException, and otherwise nothing happens.
            0 -> {
                val context = scope as Context
                val prefix = composer as String
            }
            1 -> {
                val owner = scope as androidx.compose.foundation.lazy.e_2
                val index = composer as Composer
                val descriptor = changed as Int
                // For example, descriptor = 16 gives false and descriptor = 17 gives true.
                if (index.shouldExecute((descriptor and 0x11) != 16, descriptor and 1)) {
                    val spacingLocal = AppSpacingLocals.LocalAppSpacing
                    // Size and stroke width are both read from the same AppSpacing local, so both
                    // follow the theme values.
                    val loaderSize = (index.M(spacingLocal) as AppSpacing).loaderSize
                    z3_2.a(
                        Modifier.size(loaderSize),
                        u2_2.a(index).c,
                        (index.M(spacingLocal) as AppSpacing).loaderStrokeWidth,
                        0L,
                        0,
                        0.0f,
                        index,
                        0,
                        56
                    )
                } else {
                    index.v()
                }
            }
            else -> {
                val view = scope as WebView
            }
        }
    }
}
