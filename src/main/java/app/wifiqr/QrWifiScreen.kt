/*
 * Renders the Wi-Fi QR scanning screen from a QrScanViewModel.UiState. The top header's navigation
 * action closes the hosting activity, and an instruction banner sits below it. Under the banner, a
 * black box fills the rest of the height and shows the CameraX viewfinder once the state holds a
 * surface request. The composable keeps no state of its own; it redraws when the caller passes a
 * new uiState.
 */
package app.wifiqr

import androidx.activity.compose.LocalActivity
import androidx.camera.compose.CameraXViewfinder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.ui.compose.gradientBackground
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme.Dimensions
import it.ixdevex.centoottantasette.compose.ui.Header
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel

@Composable
fun QrWifiContent(
    modifier: Modifier = Modifier,
    uiState: QrScanViewModel.UiState,
) {
    // LocalActivity.current is nullable, for example where no Activity hosts the composition, so
    // finish is called through a null-safe call.
    val activity = LocalActivity.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .gradientBackground()
    ) {
        Header(
            title = "QR Code Wi-Fi",
            centerTitle = false,
            onNavigationClick = { activity?.finish() }
        )

        Text(
            text = "Inquadra il QR Code sotto il modem per configurare la rete Wi-Fi sul dispositivo",
            modifier = Modifier
                .background(AppColors.DefaultColors.onPrimary)
                .fillMaxWidth()
                .padding(Dimensions.spacing),
            textAlign = TextAlign.Center,
            style = AppTextStyles.body
        )

        // weight(1f) gives this box all the Column height left after the header and the banner.
        Box(
            modifier = Modifier
                .background(Color.Black)
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The viewfinder and the spinner below both depend on surfaceRequest being null or
            // not, so exactly one of them shows at a time.
            uiState.surfaceRequest?.let { surfaceRequest ->
                CameraXViewfinder(
                    surfaceRequest = surfaceRequest,
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // Show a progress indicator until the camera surface is available
            if (uiState.surfaceRequest == null) {
                CircularProgressIndicator(color = AppColors.DefaultColors.onPrimary)
            }
        }
    }
}
