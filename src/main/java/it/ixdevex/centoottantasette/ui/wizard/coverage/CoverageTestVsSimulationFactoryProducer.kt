package it.ixdevex.centoottantasette.ui.wizard.coverage

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/**
 * The view model factory of CoverageTestVsSimulationFragment (its `by viewModels` factoryProducer):
 * the factory builds the view model through [ViewModelInitializer] around the fragment's injected
 * modem repository. [kind] is the caller's lambda kind (17); it selects nothing else.
 */
internal class CoverageTestVsSimulationFactoryProducer(
    private val fragment: CoverageTestVsSimulationFragment,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory {
        initializer { ViewModelInitializer(fragment.modemRepository).invoke(this) }
    }
}
