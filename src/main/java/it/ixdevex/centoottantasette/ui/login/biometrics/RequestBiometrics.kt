package it.ixdevex.centoottantasette.ui.login.biometrics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The biometric prompt as the consumer login asks for it: [Biometrics] with its outcomes named by
 * the login's reactions. A rejected attempt is a failure; an error (the prompt cancelled or closed)
 * is a cancel.
 */
@Composable
fun RequestBiometrics(
    modifier: Modifier,
    onAuthFailure: () -> Unit,
    onAuthSuccess: () -> Unit,
    onAuthCancel: () -> Unit
) = Biometrics(
    modifier = modifier,
    onSuccess = onAuthSuccess,
    onError = onAuthCancel,
    onFailed = onAuthFailure
)
