@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.theme.ThemeProvider
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode.ComposableSingletons

// Lambdas of the app, selected by [kind]; only the kinds that callers build are here. One-argument
// kinds go through the Function1 invoke, composable kinds (composer, changed) through the Function2 one.
// Its arity tells Kotlin's function casts which one a kind is (a ComposableLambdaImpl casts its block to Function2).
class InfoPopupAndQrCodeLambdas(@JvmField val kind: Int) : Function1<Any?, Any?>, Function2<Any?, Any?, Any?>, kotlin.jvm.internal.FunctionBase<Any?> {
    override val arity: Int get() = if (kind == 4) 2 else 1

    override fun invoke(value: Any?): Any? = when (kind) {
        // A popup's button that only informs: the dialog closes itself, nothing else happens.
        2 -> Unit
        else -> throw IllegalArgumentException("InfoPopupAndQrCodeLambdas kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = when (kind) {
            // The Wi-Fi QR code fragment (ComposableSingletons.secondComposable): the QR code screen
            // (firstComposable) in the app's theme.
            4 -> {
                { ThemeProvider { ComposableSingletons.firstComposable.invoke(androidx.compose.runtime.currentComposer, 0) } }
            }
            else -> throw IllegalArgumentException("InfoPopupAndQrCodeLambdas kind $kind")
        }
        (body as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
        return Unit
    }
}
