package it.ixdevex.centoottantasette.utils

import androidx.biometric.BiometricPrompt

/** Hands the biometric prompt's three outcomes to the given functions (error, failed, succeeded). */
class BiometricAuthCallback(
    private val onError: (Int, CharSequence) -> Unit,
    private val onFailed: () -> Unit,
    private val onSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        onError(errorCode, errString)
    }

    override fun onAuthenticationFailed() {
        onFailed()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSucceeded(result)
    }
}
