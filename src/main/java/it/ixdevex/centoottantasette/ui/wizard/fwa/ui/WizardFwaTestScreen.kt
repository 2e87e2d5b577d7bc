/*
 * Lays out the mobile-network test section: a title, a subtitle and a white card holding two test
 * buttons. Four remembered boolean flags decide which dialog or popup is shown above the section.
 * The click handlers come from SignalTestAction and FwaPermissionCheckAction. They receive the
 * flag holders themselves, so they can raise a flag and make the matching dialog appear on the
 * next recomposition. The permission check runs again on every composition, so the list of missing
 * permissions always reflects the current grants.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import theme.LocalAppColors
import theme.LocalSpacing as LocalDimensions
import theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.compose.ui.LabeledActionButton
import it.ixdevex.centoottantasette.compose.ui.showPermissionDialog
import it.ixdevex.centoottantasette.compose.ui.showPopup
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.utils.highlightText
import permissions.checkPermissions
import app.ui.components.TextProvider as UiText

/**
 * wizardState supplies the telephony data, call state and UI state for the LTE/5G dialog.
 * actionEvents and networkInfo are only forwarded to the dialogs and click handlers.
 */
@Composable
fun TestContent(
    modifier: Modifier = Modifier,
    wizardState: WizardFwaViewModel.NavigationEvents,
    actionEvents: WizardFwaViewModel.ActionEvents,
    networkInfo: WifiStateMonitor.NetworkInfo) {
    val context = LocalContext.current
    // These flags survive recomposition through remember but are not saveable, so an open dialog
    // is lost if the activity is recreated.
    val AlertDialog = remember { mutableStateOf(false) }
    val PermissionDialog = remember { mutableStateOf(false) }
    val ErrorPopup = remember { mutableStateOf(false) }
    val MobileSignal = remember { mutableStateOf(false) }


    val permissions = checkPermissions(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE
    )
    // Keeps only the permissions whose map value is false. For example, with location granted and
    // phone state denied, the list is [READ_PHONE_STATE].
    val permissionsToRequest = permissions.filter { !it.value }.mapTo(ArrayList()) { it.key }




    when {
        // Only the first true branch is shown, in this order: test dialog, permission dialog,
        // error popup, mobile-signal popup. A flag further down that is also true waits until the
        // ones above it are cleared.
        AlertDialog.value -> {
            // The dialog reads its values from wizardState on each recomposition, so changes to
            // telephonyData or callLte5g refresh the dialog while it is open.
            val signalLTE5G = wizardState.telephonyData
            val callLTE5G = wizardState.callLte5g
            AlertDialogTestLTE5G(
                testMetrics = signalLTE5G,
                state = callLTE5G,
                uiState = wizardState.uiState,
                onClose = { AlertDialog.value = false })

        }

        // Both callbacks only clear the flag. Whatever "open settings" does must happen inside
        // showPermissionDialog itself.
        PermissionDialog.value -> {
            showPermissionDialog(
                permissions = permissionsToRequest,
                onOpenSettings = { PermissionDialog.value = false },
                onDismiss = { PermissionDialog.value = false },
            )
        }

        ErrorPopup.value -> {
            FwaSimulationDialog(
                actionEvents = actionEvents,
                onDismiss = { ErrorPopup.value = false })
        }
        // This popup is the only branch with a single confirm callback, so pressing it is the one
        // way to clear MobileSignal from here.
        MobileSignal.value -> {
            showPopup(
                message = UiText("Per eseguire questo test assicurati di accedere a internet da rete mobile disabilitando temporaneamente il collegamento Wi-Fi"),
                onConfirm = { MobileSignal.value = false },
            )
        }
    }
    // The outer column carries the section background and the medium padding, and the inner white
    // card is drawn inside that padding.
    Column(
        modifier = modifier.fillMaxWidth()
            .background(LocalAppColors.current.sectionsColors.wizardFwa.mobileNetworkTest.background)
            .padding(LocalDimensions.current.medium)
        ){
            // Title
            Text(
                text = "Test rete mobile",
                style = LocalTimTextStyles.current.timSansRegular.titleStyle()
            )

            // Subtitle, with the characters 26..33 ("sim TIM") highlighted
            Text(
                text = highlightText(
                    "Usa il tuo smartphone con sim TIM per verificare il segnale ricevuto dalla rete mobile TIM e la qualità della navigazione internet",
                    26..33
                ),
                style = LocalTimTextStyles.current.sansMedium.baseStyle()
            )

        // The first padding sits outside the rounded white background and leaves a gap above the
        // card. The second padding insets the card's contents.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = LocalDimensions.current.small)
                .background(Color.White, RoundedCornerShape(LocalDimensions.current.small))
                .padding(LocalDimensions.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.medium)
        ) {
            // Subtitle
            Text(
                text = "Collegati su rete mobile",
                style = LocalTimTextStyles.current.timSansRegular.bodyStyle()
            )
            LabeledActionButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "Test segnale LTE/5G",
                textStyle = LocalTimTextStyles.current.sansBold.buttonLabel,
               onClick = remember(context, wizardState, permissionsToRequest) {
                   // remember keyed on context, wizardState and permissionsToRequest rebuilds the
                   // handler only when one of them changes. The list is compared by equality, so a
                   // new list with the same contents keeps the existing handler.
                   SignalTestAction(
                       context = context,
                       wizardState = wizardState,
                       permissionsToRequest = permissionsToRequest,
                       alertDialog = AlertDialog,
                       permissionDialog = PermissionDialog
                   )
                }
            )
            LabeledActionButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = "Test navigazione LTE/5G",
                textStyle = LocalTimTextStyles.current.sansBold.buttonLabel,
                onClick = remember(context, wizardState, networkInfo, actionEvents, permissionsToRequest) {
                    // The arguments are passed by position, so their order must match this
                    // function's parameter list. The three flag holders are exactly the ones
                    // watched by the when block above.
                    FwaPermissionCheckAction(
                        context,
                        wizardState,
                        networkInfo,
                        actionEvents,
                        permissionsToRequest,
                        MobileSignal,
                        ErrorPopup,
                        PermissionDialog)
                }
            )

        }}

}
