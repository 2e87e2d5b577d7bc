package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo

// Fallback when the API call fails: an empty model.
object TestWizardRssiFallback : (Throwable) -> AGHostInfo {
    /**
     * The error is ignored, so every failure yields a default-constructed model.
     */
    override fun invoke(error: Throwable) = AGHostInfo()
}
