package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentManager
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.ConfirmPopup
import it.ixdevex.centoottantasette.compose.ui.FwaWizardCard
import it.ixdevex.centoottantasette.compose.ui.ResultPopup
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import popup.PopupText
import theme.LocalAppDimens
import theme.LocalAppTypography

/**
 * The popups of the permission screen, one at a time: the location alert, the room-size hint and
 * the two permission requests (confirming one launches the screen's permission request).
 */
@Composable
fun TestFwaIndoorPopups(
    state: TestFwaIndoorViewModel.UiState,
    rejectedPermissions: List<String>,
    alertData: AlertTestFwaData,
    onAlertDataChange: (AlertTestFwaData) -> Unit,
    showRoomSizeDialog: MutableState<Boolean>,
    showLocationPermissionRequestPopup: Boolean,
    onShowLocationPermissionRequestPopupChange: (Boolean) -> Unit,
    showReadPhoneStatePermissionRequestPopup: Boolean,
    onShowReadPhoneStatePermissionRequestPopupChange: (Boolean) -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val launchPermission = state.showAskPermission.launchPermission
    when {
        alertData.show -> ConfirmPopup(
            message = PopupText("Per eseguire il test attiva la localizzazione del dispositivo"),
            confirmText = PopupText(R.string.popup_ok),
            cancelText = PopupText(R.string.annulla),
            onCancel = { onAlertDataChange(AlertTestFwaData()) },
            onConfirm = {
                onAlertDataChange(AlertTestFwaData())
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        )
        showRoomSizeDialog.value -> ResultPopup(
            message = PopupText("Sosta qualche secondo in ogni stanza: nelle stanze piu' grandi misura il segnale in piu' punti"),
            result = Popup.Result.NONE,
            onDismiss = { showRoomSizeDialog.value = false }
        )
        showLocationPermissionRequestPopup -> ConfirmPopup(
            message = PopupText("Per misurare il segnale serve il permesso di accesso alla posizione"),
            confirmText = PopupText(R.string.popup_ok),
            cancelText = PopupText(R.string.annulla),
            onCancel = { onShowLocationPermissionRequestPopupChange(false) },
            onConfirm = {
                onShowLocationPermissionRequestPopupChange(false)
                launchPermission?.invoke()
            }
        )
        showReadPhoneStatePermissionRequestPopup -> ConfirmPopup(
            message = PopupText("Per leggere il segnale radiomobile serve il permesso di accesso allo stato del telefono"),
            confirmText = PopupText(R.string.popup_ok),
            cancelText = PopupText(R.string.annulla),
            onCancel = { onShowReadPhoneStatePermissionRequestPopupChange(false) },
            onConfirm = {
                onShowReadPhoneStatePermissionRequestPopupChange(false)
                launchPermission?.invoke()
            }
        )
    }
}

/**
 * The permission screen's content: the row that starts the smartphone signal test (location on and
 * both permissions held, else the matching popup), the running test with its stop button, the
 * room-size hint and the FWA wizard card.
 */
@Composable
fun TestFwaIndoorContent(
    state: TestFwaIndoorViewModel.UiState,
    rejectedPermissions: List<String>,
    locationManager: LocationManager,
    fragmentManager: FragmentManager,
    context: Context,
    onAlertDataChange: (AlertTestFwaData) -> Unit,
    onShowLocationPermissionRequestPopupChange: (Boolean) -> Unit,
    onShowReadPhoneStatePermissionRequestPopupChange: (Boolean) -> Unit,
    showRoomSizeDialog: MutableState<Boolean>,
) {
    var testRunning by remember { mutableStateOf(false) }
    val dimens = LocalAppDimens.current
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        if (testRunning && rejectedPermissions.isEmpty()) {
            StopTestButton(
                modifier = Modifier.padding(dimens.spacingLarge),
                state = state.showAskPermission.permissionState,
                onCancel = { testRunning = false }
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable {
                        when {
                            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ->
                                onAlertDataChange(AlertTestFwaData(show = true))
                            Manifest.permission.ACCESS_FINE_LOCATION in rejectedPermissions ->
                                onShowLocationPermissionRequestPopupChange(true)
                            Manifest.permission.READ_PHONE_STATE in rejectedPermissions ->
                                onShowReadPhoneStatePermissionRequestPopupChange(true)
                            else -> testRunning = true
                        }
                    }
                    .padding(dimens.spacingLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Test segnale da smartphone",
                    modifier = Modifier.weight(1f),
                    style = LocalAppTypography.current.title.standard
                )
                Image(painter = painterResource(R.drawable.ic_disclousure_right), contentDescription = null)
            }
        }
        Text(
            text = "Come misurare il segnale nelle stanze",
            modifier = Modifier.fillMaxWidth()
                .clickable { showRoomSizeDialog.value = true }
                .padding(horizontal = dimens.spacingLarge, vertical = dimens.spacingMedium),
            style = LocalAppTypography.current.body.regular
        )
        FwaWizardCard(dimmed = false)
    }
}
