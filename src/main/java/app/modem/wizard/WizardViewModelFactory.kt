/*
 * Lets a ViewModelProvider create a WizardViewModel from a wizard state, an optional tag and a
 * GwRepository, which no-argument creation could not supply.
 */
package app.modem.wizard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.wizard.WizardViewModel

class WizardViewModelFactory(
    val wizardState: WizardState,
    val tag: String?,
    val gwRepository: GwRepository
) : ViewModelProvider.Factory {
  /**
   * modelClass is not consulted. Each call builds a new WizardViewModel from the three constructor
   * values.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {

    @Suppress("UNCHECKED_CAST") return WizardViewModel(wizardState, tag, gwRepository) as T
  }
}
