/*
 * Draws the Wi-Fi modem screen: a two-chip tab row, then, only while the view model's uiState is
 * ShowItems, a card, the item list and a power action in the top bar. Chip taps go to
 * WifiModemResultHandler branch 0, which updates selectedTab, bumps the tabSelected counter and
 * pushes the matching AdapterType to the view model. WifiModemFragmentEffect starts once with the
 * initial adapterType, index and selectedTab.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.compose.ui.RoundedShadowCard
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel.AdapterType
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel.UiState
import unnamed.ChipGroup
import unnamed.ChipItem

@Composable
fun WifiModemContent(
    fragment: WifiModemFragment,
    adapterType: AdapterType,
    index: Int
) {
    // selectedTab is the highlighted chip index, while tabSelected counts selections; both survive
    // configuration changes through rememberSaveable.
    val selectedTab = rememberSaveable { mutableStateOf(0) }
    val tabSelected = rememberSaveable { mutableStateOf(0) }
    val selected by tabSelected
    val viewModel = fragment.viewModel

    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, this effect launches once when the composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        fragment.WifiModemFragmentEffect(
            adapterType = adapterType,
            index = index,
            selectedTab = selectedTab
        )
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The Diagnosi chip is enabled only when ShowItems reports diagnoseEnabled; in any other
        // state it is disabled.
        val enabled = if (uiState is UiState.ShowItems) (uiState as UiState.ShowItems).diagnoseEnabled else false
        ChipGroup(
            listOf(
                ChipItem("Reti", 2, false),
                ChipItem("Diagnosi", 2, enabled),
            ),
            selectedTab.value,
            WifiModemResultHandler(
                fragment,
                0,
                selectedTab,
                tabSelected,
            ),
            null,
        )

        // Explicit casts are needed because a delegated property such as uiState cannot be smart
        // cast.
        if (uiState is UiState.ShowItems) {
            val state = uiState as UiState.ShowItems

            RoundedShadowCard(card = state.card)
            // The selection counter goes in as the fourth argument, and the top bar action below
            // is set again on every recomposition while this state holds.
            fragment.itemsColumn(
                state.items,
                state.card.selectedIndex,
                WifiModemItemHandler(fragment),
                selected,
                Modifier.fillMaxSize(),
            )

            (fragment.sharedViewModel.value as TopBarViewModel).setAction(
                TopBarViewModel.TopBarAction.WifiPowerAction(
                    state.topBarAction,
                    WifiModemPowerHandler(
                        5,
                        fragment,
                        state,
                    )
                ),
            )
        }
    }
}
