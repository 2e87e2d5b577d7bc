package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import it.ixdevex.centoottantasette.ui.login.biometrics.Biometrics
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel

/**
 * The fingerprint prompt shown once the startup is ready: a recognised fingerprint logs in, an
 * error or a cancel goes on without logging in, a finger not recognised leaves the prompt open.
 */
@Composable
internal fun LoadingLogoConstraintsContent(viewModel: StartupLoadingViewModel) {
    Biometrics(
        modifier = Modifier.fillMaxSize(),
        onSuccess = { viewModel.onFingerprintToggled(true) },
        onError = { viewModel.onFingerprintToggled(false) },
        onFailed = {},
    )
}

/** The loading animation on the screen's background, with the loading message below it. */
@Composable
internal fun DeviceDetailsSwitchContent(
    modifier: Modifier,
    percentage: String,
    composition: LottieCompositionResult,
) {
    Column(
        modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LottieAnimation(composition = composition.value, iterations = LottieConstants.IterateForever)
        Text(text = percentage)
    }
}
