/*
 * Shows a biometric prompt when the composable first enters composition and turns its outcome into
 * the caller's callbacks. The first effect tries, on API 30 and above, to create an
 * authentication-bound AES/CBC key in the Android keystore and an encrypt-mode cipher. If that
 * works, the prompt is tied to a CryptoObject; otherwise a plain prompt is shown. Prompt callbacks
 * record error, failure or success in the view model. A second effect keyed on the collected
 * result dispatches the matching callback, and the loading overlay shows once any result is
 * recorded.
 */
package it.ixdevex.centoottantasette.ui.login.biometrics

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.activity.compose.LocalActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay
import it.ixdevex.centoottantasette.utils.BiometricAuthCallback
import it.ixdevex.centoottantasette.utils.BiometricPromptFactory
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import logging.Logger
import app.theme.GridDefaults

@Composable
fun Biometrics(
    modifier: Modifier,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onFailed: () -> Unit
) {
    // A host that is not a FragmentActivity gives null here, so no prompt is shown and the result
    // stays NONE.
    val activity = LocalActivity.current as? FragmentActivity
    // viewModel() is scoped to the nearest ViewModelStoreOwner, so the recorded result outlives
    // recompositions of this composable.
    val biometricsViewModel: BiometricsFragmentViewModel = viewModel()
    val authenticationResultState= biometricsViewModel.authenticationResult.collectAsStateWithLifecycle()

    // Keyed on Unit, so the prompt is started once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        if(activity!=null) {
            // Stays null below API 30 or when any keystore step throws, which selects the prompt
            // without a crypto object.
            var cipher: Cipher? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // Obtain an instance of the keystore
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The AndroidKeyStore must be loaded, with a null parameter, before keys can
                    // be read from it.
                    keyStore.load(null)

                    val keySpecBuilder = KeyGenParameterSpec.Builder(
                        "TIMModem",
                        (KeyProperties.PURPOSE_ENCRYPT or
                                KeyProperties.PURPOSE_DECRYPT)
                    ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

                    // Initialize the key
                    val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                    keyGen.init(keySpecBuilder.build())
                    // Generating under an existing alias replaces that key, so every run of this
                    // effect gets a fresh key.
                    keyGen.generateKey()
                    val key = keyStore.getKey("TIMModem", null)
                    val keyCipher = Cipher.getInstance(String.format("%s/%s/%s", KeyProperties.KEY_ALGORITHM_AES, KeyProperties.BLOCK_MODE_CBC, KeyProperties.ENCRYPTION_PADDING_PKCS7))
                    // Encrypt mode lets the keystore provider create the IV itself, so none has to
                    // be passed in.
                    keyCipher.init(Cipher.ENCRYPT_MODE, key)

                    cipher = keyCipher
                } catch (e: Exception) {
                    // Any exception is only logged. The flow continues with cipher still null.
                    Logger.log("Fingerprint: %s", e.message)
                }
            }

            // Arguments are error, failure, then success. Success forwards the result's crypto
            // object to the view model.
            val biometricManager =
                BiometricAuthCallback(
                    { code, error -> biometricsViewModel.setAuthenticationError(code, error) }

                    , { biometricsViewModel.setAuthenticationFailed() }

                ) { result -> biometricsViewModel.setAuthenticationSucceeded(result.cryptoObject) }

            // The main executor delivers the callbacks on the UI thread.
            val biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), biometricManager)
            if (cipher != null) {
                biometricPrompt.authenticate(BiometricPromptFactory.createPromptInfo(activity), BiometricPrompt.CryptoObject(cipher))
            } else {
                biometricPrompt.authenticate(BiometricPromptFactory.createPromptInfo(activity))
            }

        }
    }

    // Callbacks run once each time the recorded result changes, not on every recomposition.
    LaunchedEffect(authenticationResultState.value) {
        // NONE is the state before any callback, so nothing is called.
        when (authenticationResultState.value) {
            BiometricsFragmentViewModel.BiometricsAuthenticationResult.NONE -> {}
            BiometricsFragmentViewModel.BiometricsAuthenticationResult.SUCCESS -> {onSuccess()}
            BiometricsFragmentViewModel.BiometricsAuthenticationResult.FAILED -> {  onFailed()    }
            BiometricsFragmentViewModel.BiometricsAuthenticationResult.ERROR -> {onError()}
        }
    }

    // True for FAILED and ERROR as well as SUCCESS, so the overlay also covers the screen after an
    // unsuccessful attempt.
    val showAuthProgress = authenticationResultState.value != BiometricsFragmentViewModel.BiometricsAuthenticationResult.NONE
    AuthenticationProgress(modifier= modifier, isVisible = showAuthProgress)
}

/**
 * Draws the loading overlay over an opaque background colour, with the in-progress message from
 * the grid state.
 */
@Composable
fun AuthenticationProgress(modifier: Modifier, isVisible: Boolean) {
    LoadingOverlay(
        modifier = modifier.background(
            color = MaterialTheme.colorScheme.background,
            shape = RectangleShape
        ),
        visible = isVisible,
        message = GridDefaults.LocalGridState.current.authenticationInProgress,
    )
}
