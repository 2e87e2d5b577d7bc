@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.qrcode

import androidx.compose.foundation.layout.QrCodeScreenLambda
import androidx.compose.foundation.layout.InfoPopupAndQrCodeLambdas
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Static holder for lambdas used in other composables. Allows for composables to keep
 * stable `equals`.
 */
object ComposableSingletons {
    /**
     * Held in an object so every use shares one instance and comparisons between recompositions
     * stay equal.
     */
    internal val firstComposable: ComposableLambdaImpl = ComposableLambdaImpl(-647846868, false, QrCodeScreenLambda(4))
    internal val secondComposable: ComposableLambdaImpl = ComposableLambdaImpl(1667831941, false, InfoPopupAndQrCodeLambdas(4))

}
