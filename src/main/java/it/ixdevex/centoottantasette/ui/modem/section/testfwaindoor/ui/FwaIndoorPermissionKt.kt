/*
 * Builds the indoor FWA test screen. On every composition it checks the location and phone-state
 * permissions, collects the denied ones, and passes them to both the popups and the main content.
 * Popup visibility lives in remembered state here, and children change it through callbacks. The
 * room-size dialog is the exception: its MutableState is passed directly. ViewStateLoader receives
 * a flag that is true whenever any popup is visible, plus a popup slot and a content slot.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import android.Manifest
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.ui.ViewStateLoader
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.ContextUtils
import permissions.checkPermissions

@Composable
fun PermissionScreen(
    modifier: Modifier = Modifier,
    state: TestFwaIndoorViewModel.UiState,
    locationManager: LocationManager
) {
    val context = LocalContext.current
    val fragmentManager = ContextUtils.getFragmentManager(context)

    // The alert is replaced as a whole value through onAlertDataChange, and its show flag feeds
    // the overlay flag below.
    var alertData by remember { mutableStateOf(AlertTestFwaData()) }

    // Kept as a MutableState object rather than a delegated var, so the popups and the content can
    // both read and write it directly.
    val showRoomSizeDialog = remember { mutableStateOf(false) }
    var showLocationPermissionRequestPopup by remember { mutableStateOf(false) }
    var showReadPhoneStatePermissionRequestPopup by remember { mutableStateOf(false) }

    // PERMISSION SECTION
    val permissionsList = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )

    // The result is iterated as key/value entries, with the permission name as key and a Boolean
    // grant result as value.
    val permissionsCheckState = checkPermissions(context, *permissionsList.toTypedArray())

    // Rebuilt on every composition, so it reflects the latest check; it is empty when both
    // permissions are granted.
    val rejectedPermissions = mutableListOf<String>()

    permissionsCheckState.forEach { permissionCheck ->
        if (!permissionCheck.value) {
            rejectedPermissions.add(permissionCheck.key)
        }
    }

    // The second argument is true if any of the four popup states is set; for example,
    // showRoomSizeDialog alone being true is enough.
    ViewStateLoader(
        modifier,
        alertData.show || showRoomSizeDialog.value || showLocationPermissionRequestPopup || showReadPhoneStatePermissionRequestPopup,
        {
            TestFwaIndoorPopups(
                state = state,
                rejectedPermissions = rejectedPermissions,
                alertData = alertData,
                onAlertDataChange = { alertData = it },
                showRoomSizeDialog = showRoomSizeDialog,
                showLocationPermissionRequestPopup = showLocationPermissionRequestPopup,
                onShowLocationPermissionRequestPopupChange = { showLocationPermissionRequestPopup = it },
                showReadPhoneStatePermissionRequestPopup = showReadPhoneStatePermissionRequestPopup,
                onShowReadPhoneStatePermissionRequestPopupChange = { showReadPhoneStatePermissionRequestPopup = it }
            )
        }
    ) {
        TestFwaIndoorContent(
            state = state,
            rejectedPermissions = rejectedPermissions,
            locationManager = locationManager,
            fragmentManager = fragmentManager,
            context = context,
            onAlertDataChange = { alertData = it },
            onShowLocationPermissionRequestPopupChange = { showLocationPermissionRequestPopup = it },
            onShowReadPhoneStatePermissionRequestPopupChange = { showReadPhoneStatePermissionRequestPopup = it },
            showRoomSizeDialog = showRoomSizeDialog
        )
    }
}
