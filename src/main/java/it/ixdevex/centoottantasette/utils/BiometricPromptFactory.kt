package it.ixdevex.centoottantasette.utils

import android.content.Context
import androidx.biometric.BiometricPrompt
import it.ixdevex.centoottantasette.R

/** The texts of the biometric login prompt. */
object BiometricPromptFactory {

    fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.login_dialog_fingerprint_enabled_title))
            .setNegativeButtonText(context.getString(R.string.cancel))
            .build()
}
