package it.ixdevex.centoottantasette.ui.wizard.fwa

/**
 * A no-op singleton; invoking it has no effect.
 */
internal object EmptySimulationAction : () -> Unit {
    override fun invoke() {
        // Default action: does nothing.
    }
}
