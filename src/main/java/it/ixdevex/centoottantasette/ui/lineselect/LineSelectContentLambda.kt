/*
 * Composes the line-selection screen for an activity. It gets the view model through the
 * activity's factory, and it finishes the activity on any event, on a back press or on a back
 * click. The delete button toggles deleteMode. Confirm, item and favorite clicks go to the lambda
 * classes, and checking an item rewrites the current state directly.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel

class LineSelectContentLambda(
    private val activity: LineSelectActivity
) {
    @Composable
    operator fun invoke() {
        val viewModel: LineSelectActivityViewModel = viewModel(
            factory = activity.viewModelFactory
        )
        val topBarViewModel: TopBarViewModel = viewModel()

        val events = viewModel.events
        // Keyed on the events flow, so collection restarts only if that flow instance changes; an
        // event of any type closes the screen.
        LaunchedEffect(key1 = events) {
            events.collect {
                activity.finish()
            }
        }

        BackHandler(onBack = { activity.finish() })
        LineSelectContent(
            viewModel = viewModel,
            toolbarViewModel = topBarViewModel,
            onBackClick = { activity.finish() },
            onDeleteClicked = { viewModel.deleteMode.value = !viewModel.deleteMode.value },
            onConfirmDelete = DeleteLinesLambda(viewModel),
            onItemClick = LineSelectedLambda(viewModel),
            onFavoriteClick = LineItemActionLambda(viewModel, 0),
            onItemCheckedForDelete = { lineItem: LineItem, checked: Boolean ->
                val state = viewModel.mutableUiState.value
                if (state is LineSelectActivityViewModel.LineSelectUiState.ShowLines) {
                    viewModel.mutableUiState.value = state.copy(
                        lineItems = ArrayList(state.lineItems.map {
                            if (it.line == lineItem.line) it.copy(checkedForDeletion = checked) else it
                        })
                    )
                }
            }
        )
    }
}
