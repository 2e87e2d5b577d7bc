/*
 * Callback that reports a successful biometrics setup by emitting SUCCESS on the view model's
 * resultEvents.
 */
package it.ixdevex.centoottantasette.ui.login.fingerprint

class BiometricsInitSuccess(private val model: BiometricsFragmentViewModel): () -> Unit {
    override fun invoke() {
        model.resultEvents.emit(BiometricsFragmentViewModel.ResultAuth.SUCCESS)
    }
}
