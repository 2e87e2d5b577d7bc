package it.ixdevex.centoottantasette.ui.assistenza

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.faults.MultipleFaultsChecker
import it.ixdevex.centoottantasette.data.repository.GwRepository

/**
 * Fabbrica per istanziare AssistanceViewModel con le dipendenze richieste.
 * Permette di iniettare MultipleFaultsChecker e GwRepository nel ViewModel.
 */
class AssistanceViewModelFactory(
    private val assistanceManager: MultipleFaultsChecker,
    private val apigwRepo: GwRepository
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds AssistanceViewModel; the cast is unchecked, so only
     * request that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssistanceViewModel(
            assistanceManager = assistanceManager,
            apigwRepo = apigwRepo
        ) as T
    }
}
