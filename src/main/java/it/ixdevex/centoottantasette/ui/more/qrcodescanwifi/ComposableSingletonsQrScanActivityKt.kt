/*
 * Stores the screen content as composable lambdas; the scaffold calls the content.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import androidx.compose.runtime.Composable

val qrScanContent: @Composable () -> Unit = { QrScanContent() }

val qrScanScaffold: @Composable () -> Unit = { qrScanContent() }
