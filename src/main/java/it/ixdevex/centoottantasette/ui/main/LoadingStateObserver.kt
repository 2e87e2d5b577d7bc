package it.ixdevex.centoottantasette.ui.main

import kotlinx.coroutines.rx2.asFlow

/**
 * Collects the modem states from [MainViewModel.repository] and maps them to the loading flag.
 */
internal class LoadingStateObserver(private val viewModel: MainViewModel) {

    suspend fun observe() {
        // The mapper turns each ModemState into a flag; the collector writes it into state.
        viewModel.repository.startIfNeeded().asFlow()
            .collect(LoadingStateMapper(LoadingStateCollector(viewModel)))
    }
}
