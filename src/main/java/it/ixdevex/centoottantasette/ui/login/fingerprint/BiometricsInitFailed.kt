/*
 * Callback that reports a failed biometrics setup by emitting FAILED on the view model's
 * resultEvents.
 */
package it.ixdevex.centoottantasette.ui.login.fingerprint

class BiometricsInitFailed(private val model: BiometricsFragmentViewModel): () -> Unit {
    override fun invoke() {
        model.resultEvents.emit(BiometricsFragmentViewModel.ResultAuth.FAILED)
    }
}
