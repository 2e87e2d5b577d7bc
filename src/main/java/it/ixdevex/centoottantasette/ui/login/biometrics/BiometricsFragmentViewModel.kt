package it.ixdevex.centoottantasette.ui.login.biometrics

import androidx.biometric.BiometricPrompt
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

/** The outcome of the biometric prompt that the Biometrics screen shows. */
class BiometricsFragmentViewModel : BaseViewModel() {

    enum class BiometricsAuthenticationResult { NONE, SUCCESS, FAILED, ERROR }

    private val result = MutableStateFlow(BiometricsAuthenticationResult.NONE)
    val authenticationResult: StateFlow<BiometricsAuthenticationResult> = result.asStateFlow()

    fun setAuthenticationError(code: Int, error: CharSequence) {
        Logger.log("Fingerprint: %s", "$code $error")
        result.value = BiometricsAuthenticationResult.ERROR
    }

    fun setAuthenticationFailed() {
        result.value = BiometricsAuthenticationResult.FAILED
    }

    /**
     * The screen's key needs the user's authentication: a cipher handed back with the result
     * must now work, else the result counts as an error.
     */
    fun setAuthenticationSucceeded(cryptoObject: BiometricPrompt.CryptoObject?) {
        val unlocked = cryptoObject?.cipher?.let { cipher -> runCatching { cipher.doFinal(ByteArray(16)) }.isSuccess } ?: true
        result.value = if (unlocked) BiometricsAuthenticationResult.SUCCESS else BiometricsAuthenticationResult.ERROR
    }
}
