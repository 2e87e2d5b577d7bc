/*
 * Wires the view model into the screen. It builds the view model with the fragment's Wi-Fi
 * monitor, registers the two activity-result launchers and stores them on the view model, loads
 * the scanned text from the fragment arguments once, and renders the content from the collected
 * result, popup and loading states.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.ui.QrCodeScanResultContent

@Composable
fun QrcodeScanResultScreen(fragment: QrcodeScanResultFragment) {
    val context = LocalContext.current
    val wifiInfoProvider = fragment.wifiInfoProvider

    // The factory is used only when no instance exists for this owner yet, so later compositions
    // reuse the same view model.
    val qrcodeScanResultViewModel: QrcodeScanResultViewModel = viewModel (
        factory = viewModelFactory {
            initializer { QrcodeScanResultViewModel(wifiInfoProvider) }// instantiated with arguments
        }
    )

    val newQrCodeScanLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> qrcodeScanResultViewModel.handleNewQrCodeScanResult(result.resultCode, result.data) }

    // Same handler name as the scan launcher, but the overload taking a context handles the
    // add-networks result.
    val networkSuggestionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> qrcodeScanResultViewModel.handleNewQrCodeScanResult(result.resultCode, context, result.data) }

    // Keyed on Unit, so the load runs once per entry into composition. The value is null with no
    // arguments and "" when the key is missing.
    LaunchedEffect(Unit) {
        qrcodeScanResultViewModel.loadScanResult(fragment.arguments?.getString("qr_scan_result", ""))
    }

    // Reassigned on every recomposition, so the connect and scan-again actions always launch
    // through the launchers registered here.
    qrcodeScanResultViewModel.launcherForNetworkSuggestions = networkSuggestionsLauncher
    qrcodeScanResultViewModel.launcherForNewQrCodeScanResult = newQrCodeScanLauncher

    // Collects only while the lifecycle is at least STARTED.
    val qrCodeResult = qrcodeScanResultViewModel.scanResultFlow.collectAsStateWithLifecycle()
    val popup = qrcodeScanResultViewModel.popupStateFlow.collectAsStateWithLifecycle()
    val loading = qrcodeScanResultViewModel.loadingStateFlow.collectAsStateWithLifecycle()

    QrCodeScanResultContent(Modifier, holder = qrCodeResult.value, popupState = popup.value, loadingState = loading.value)
}
