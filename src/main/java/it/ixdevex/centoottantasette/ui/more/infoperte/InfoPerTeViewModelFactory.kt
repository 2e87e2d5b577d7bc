/*
 * Creates InfoPerTeFragmentViewModel whatever modelClass asks for, casting it to T unchecked.
 */
package it.ixdevex.centoottantasette.ui.more.infoperte

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InfoPerTeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        InfoPerTeFragmentViewModel() as T
}
