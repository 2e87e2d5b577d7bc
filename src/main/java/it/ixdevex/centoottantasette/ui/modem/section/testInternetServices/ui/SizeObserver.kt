/*
 * Implements a plain function from LayoutCoordinates to Unit, so one instance can be passed
 * wherever a layout callback is expected. It writes into a float state that the caller owns and
 * reads back.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel

/**
 * Stores the item's vertical position inside its parent, or the current scroll value
 * once the last item has a result.
 */
class SizeObserver(
    val item: TestInternetServicesViewModel.ServiceItem,
    val index: Int,
    val layoutState: TestInternetServicesViewModel.TestInternetServicesUiState,
    val scrollState: ScrollState,
    val widthState: MutableFloatState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (item.isCurrent) {
            // The offset is measured from the parent's origin; with no parent the result is 0f.
            widthState.floatValue =
                coordinates.parentLayoutCoordinates?.localPositionOf(coordinates, Offset.Zero)?.y ?: 0f
        } else {
            val lastIndex = layoutState.services.lastIndex
            // A null result counts as DEFAULT, so a non-current item writes only when it is the
            // last service and has a real status. Otherwise the state is left untouched.
            if (index == lastIndex && (item.result?.status ?: TestInternetServicesViewModel.ServiceResultStatus.DEFAULT) != TestInternetServicesViewModel.ServiceResultStatus.DEFAULT) {
                // ScrollState.value is an Int pixel offset, converted here to fit the float state.
                widthState.floatValue = scrollState.value.toFloat()
            }
        }
    }
}
