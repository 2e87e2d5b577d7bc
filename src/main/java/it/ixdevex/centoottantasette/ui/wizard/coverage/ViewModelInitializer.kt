/*
 * Creates the coverage view model from the given repository and ignores the CreationExtras. It
 * fits anywhere a (CreationExtras) -> view model factory is expected.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import androidx.lifecycle.viewmodel.CreationExtras

import it.ixdevex.centoottantasette.data.repository.ModemRepository

internal class ViewModelInitializer(private val modemRepository: ModemRepository) : (CreationExtras) ->
CoverageTestVsSimulationViewModel{
    override fun invoke(initializer: CreationExtras): CoverageTestVsSimulationViewModel {
        return CoverageTestVsSimulationViewModel(modemRepository)
    }
}
