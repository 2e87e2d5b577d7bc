/*
 * Compose UI for the outcome of scanning a Wi-Fi QR code, with one screen for an invalid code, one
 * for a code that was read and is ready to connect, and one for a completed connection. Each
 * screen is a top-aligned column holding a padded label, one or two ContentCard blocks filled from
 * the same WifiQrCode, and a centered action button whose click is handled by the caller.
 * QrCodeScanResultContent wraps the content in LoadingStateOverlay and passes it the holder's
 * state along with the popup and loading states.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.ui.ContentCard
import it.ixdevex.centoottantasette.compose.ui.LoadingStateOverlay
import it.ixdevex.centoottantasette.compose.ui.QrcodeScanResultContent
import it.ixdevex.centoottantasette.compose.ui.TextActionButton
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import model.WifiQrCode
import app.theme.SpacingTokens
import theme.TextStyleTokens
import theme.ThemeTokens
import app.tracking.QrCodeOtherTracking
import app.tracking.QrWifiTracking
import app.util.ComponentFactory

/**
 * Screen for an invalid code. The "Riprova" button only forwards to onClick, so what a retry does
 * is up to the caller.
 */
@Composable
fun QrCodeScanError(
    modifier: Modifier,
    wifiQrCode: WifiQrCode,
    onClick: () -> Unit
) {
    // Because the effect is keyed on Unit, it runs once when this screen enters composition and
    // not on each recomposition, so the error is tracked once per display.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(QrCodeOtherTracking.qrCodeOther)
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(all = SpacingTokens.LocalSpacing.current.l),
            text = "QR Code Wi-Fi non valido",
            style = run {
                ThemeTokens.LocalAppTheme.current.colors
                // A run block yields its last expression, so the label uses the sansRegular label
                // style.
                TextStyleTokens.LocalTextStyles.current.sansRegular.labelStyle()
            }
        )

        ContentCard {
            QrCodeScanErrorDetails(wifiQrCode)
        }

        ThemeTokens.LocalAppTheme.current
        // Calling align inside ColumnScope centers only this button and overrides the column's
        // Start alignment, which the label and cards keep.
        TextActionButton(
            modifier = Modifier
                .padding(top = SpacingTokens.LocalSpacing.current.l)
                .align(Alignment.CenterHorizontally),
            text = "Riprova",
            onClick = onClick
        )
    }
}

/**
 * Screen shown after a successful read and before connecting. The network and password details go
 * in separate cards, and "Connetti" hands off to onClick.
 */
@Composable
fun QrCodeScanInfo(
    modifier: Modifier,
    wifiQrCode: WifiQrCode,
    onClick: () -> Unit
) {
    // Tracks QrWifiTracking.qrWifi through the same trackError call the invalid-code screen uses,
    // once each time the screen enters composition.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(QrWifiTracking.qrWifi)
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(all = SpacingTokens.LocalSpacing.current.l),
            text = "Lettura completata con successo",
            style = run {
                ThemeTokens.LocalAppTheme.current.colors
                TextStyleTokens.LocalTextStyles.current.sansRegular.labelStyle()
            }
        )

        ContentCard {
            QrCodeScanInfoNetworkDetails(wifiQrCode)
        }

        ContentCard {
            QrCodeScanInfoPasswordDetails(wifiQrCode)
        }

        ThemeTokens.LocalAppTheme.current
        TextActionButton(
            modifier = Modifier
                .padding(top = SpacingTokens.LocalSpacing.current.l)
                .align(Alignment.CenterHorizontally),
            text = "Connetti",
            onClick = onClick
        )
    }
}

/**
 * Entry point for the result screen. The Android context read here is passed down to the content
 * builder.
 */
@Composable
fun QrCodeScanResultContent(
    modifier: Modifier = Modifier,
    holder: QrcodeScanResultViewModel.ScanResultHolder,
    popupState: BaseViewModel.PopupState,
    loadingState: BaseViewModel.LoadingState
) {
    val context = LocalContext.current
    LoadingStateOverlay(
        popupState = popupState,
        callback = holder.state,
        loadingState = loadingState
    ) {
        // QrcodeScanResultContent comes from the compose.ui package and differs from this function
        // only in letter case, so this is not recursion. It returns a composable function, which
        // is invoked directly with the current composer and 0 as its changed-flags argument.
        QrcodeScanResultContent(holder, modifier, context).invoke(currentComposer, 0)
    }
}

/**
 * Screen shown after joining the network. Unlike the other two screens it starts no tracking
 * effect, and its "Condividi" button calls onClick.
 */
@Composable
fun QrCodeScanSuccess(
    modifier: Modifier,
    wifiQrCode: WifiQrCode,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(all = SpacingTokens.LocalSpacing.current.l),
            text = "Connessione alla rete effettuata con successo",
            style = run {
                ThemeTokens.LocalAppTheme.current.colors
                TextStyleTokens.LocalTextStyles.current.sansRegular.labelStyle()
            }
        )

        ContentCard {
            QrCodeScanSuccessNetworkDetails(wifiQrCode)
        }

        ContentCard {
            QrCodeScanSuccessPasswordDetails(wifiQrCode)
        }

        ThemeTokens.LocalAppTheme.current
        TextActionButton(
            modifier = Modifier
                .padding(top = SpacingTokens.LocalSpacing.current.l)
                .align(Alignment.CenterHorizontally),
            text = "Condividi",
            onClick = onClick
        )
    }
}
