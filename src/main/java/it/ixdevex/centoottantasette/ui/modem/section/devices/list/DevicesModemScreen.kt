/*
 * Shows the devices inside a RecyclerView, either as a linear list or as a six-span grid,
 * depending on the UI state the view model emits. The selected tab pushes List or Grid mode into
 * modeSubject and reports a tracking event. The resulting state stream, collected as Compose
 * state, picks the branch to render. Each branch creates its RecyclerView once in the factory and
 * hands list submission and scroll-to-top to an updater object, remembered per state and header
 * position.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import app.util.ComponentFactory
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devicelist.DevicesGridAdapter
import modem.devices.list.DevicesListAdapter
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.RoundedShadowCard
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel.Mode
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel.UiState
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import androidx.compose.runtime.rxjava2.subscribeAsState
import app.tracking.DevicesLocationTrack
import app.tracking.DevicesTrack

@Composable
fun DevicesModemScreen(
    viewModel: DevicesModemViewModel,
    selectedTab: Int,
    onDeviceClick: (String) -> Unit,
    visibleHeaderPosition: Int,
    modifier: Modifier,
) {
    // Until the stream emits, this empty, non-loading list state is rendered.
    val uiState by viewModel.uiState.subscribeAsState(
        initial = UiState.ShowList(
            listOf(),
            isLoading = false,
            header = LineStatusHeader("", R.drawable.ic_accesso_diretto, "")
        )
    )

    // Keyed on selectedTab, so this runs on first composition and again only when the tab changes.
    LaunchedEffect(key1 = selectedTab) {
        when (selectedTab) {
            // Tab 0 selects List mode, and any other index selects Grid mode.
            0 -> {
                viewModel.modeSubject.onNext(Mode.List)
                ComponentFactory.trackError(DevicesTrack.devices)
            }

            else -> {
                viewModel.modeSubject.onNext(Mode.Grid)
                ComponentFactory.trackError(DevicesLocationTrack.devicesLocation)
            }
        }
    }

    // Copying into a local val allows the smart cast on the delegated property; any other state
    // renders nothing.
    when (val state = uiState) {
        is UiState.ShowList -> {
            RoundedShadowCard(header = state.header)

            AndroidView(
                modifier = modifier.clipToBounds().fillMaxSize(),
                factory = { context ->
                    RecyclerView(context).also { rv ->
                        rv.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        rv.layoutManager = LinearLayoutManager(context)
                        rv.adapter = DevicesListAdapter(onDeviceClick)
                    }
                },
                update = remember(state, visibleHeaderPosition) {
                    // Kind 0 is the branch that handles a ShowList payload and a
                    // DevicesListAdapter.
                    RecyclerViewSelectionUpdater(state, visibleHeaderPosition, 0)
                }
            )
        }

        is UiState.ShowGrid -> {
            RoundedShadowCard(header = state.header)

            AndroidView(
                modifier = modifier.clipToBounds().fillMaxSize(),
                factory = { context ->
                    RecyclerView(context).also { rv ->
                        rv.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        val gridAdapter = DevicesGridAdapter(onDeviceClick)
                        // With 6 spans and a lookup returning 3 or 1, two wide items share a row,
                        // or six single tiles fill one.
                        val gridLayoutManager = GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false)
                        // The lookup reads currentList from this same adapter, so both must be the
                        // instance set on rv.
                        gridLayoutManager.spanSizeLookup = DevicesSpanSizeLookup(gridAdapter)
                        rv.layoutManager = gridLayoutManager
                        rv.adapter = gridAdapter
                    }
                },
                update = remember(state, visibleHeaderPosition) {
                    GridRecyclerViewUpdater(state, visibleHeaderPosition)
                }
            )
        }

        else -> {}
    }
}
