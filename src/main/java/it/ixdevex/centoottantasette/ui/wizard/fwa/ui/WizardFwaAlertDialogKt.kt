package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import theme.LocalTimTextStyles

/**
 * Dialog mostrato durante l'esecuzione del test Lte 5G.
 *
 * L'utente potrà vedere in tempo reale il valore del segnale.
 *
 * @param modifier Modifier di Compose applicato al dialog.
 * @param testMetrics informazioni raccolte inizialmente sul Provider attualmente in uso.
 * @param state stato corrente del test.
 * @param uiState stato della simulazione, il cui esito il dialog mostra.
 * @param onClose callback chiamato quando l'utente chiude la finestra di dialogo.
 */
@Composable
fun AlertDialogTestLTE5G(modifier: Modifier = Modifier,
                         testMetrics: TelephonyData,
                         state: WizardFwaViewModel.WizardFwaAlertState,
                         uiState: WizardFwaViewModel.UiState = WizardFwaViewModel.UiState(),
                         onClose: () -> Unit) {

    // Stays false until the effect sees the END state.
    val showButton = remember {
        mutableStateOf(false)
    }

    val lottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("lottie/rounded_arrow_white.lottie")
    )



    // Last RSRP and SINR shown. They start as null, so the first reading always differs and is
    // copied in.
    val currentRsrpValue = remember { mutableStateOf<Int?>(null) }
    val currentSinrValue = remember { mutableStateOf<Int?>(null) }


    val currentRsrpColorValue = remember { mutableStateOf(Color.Unspecified) }
    val currentSinrColorValue = remember { mutableStateOf(Color.Unspecified) }


    // Copying only on change means a write happens only when a reading moves. Each change restarts
    // the effect below.
    if (testMetrics.rsrp != currentRsrpValue.value) {
        currentRsrpValue.value = testMetrics.rsrp
    }
    if (testMetrics.sinr != currentSinrValue.value) {
        currentSinrValue.value = testMetrics.sinr
    }



    // Keyed on the two readings and the state. It runs on first composition and whenever RSRP,
    // SINR or the state changes.
    LaunchedEffect(
        key1 = currentRsrpValue.value,
        key2 = currentSinrValue.value,
        key3 = state,
        block = {
            //Set color
            when(state){
                WizardFwaViewModel.WizardFwaAlertState.EXECUTING -> {
                    currentRsrpColorValue.value =  Color.Unspecified
                    currentSinrColorValue.value = Color.Unspecified
                }
                // END keeps the current colours and only reveals the button.
                WizardFwaViewModel.WizardFwaAlertState.END -> {
                    showButton.value = true
                }
                // STARTING resets the colours and hides the button, so a restarted test shows no
                // leftover button.
                WizardFwaViewModel.WizardFwaAlertState.STARTING -> {
                    currentRsrpColorValue.value = Color.Unspecified
                    currentSinrColorValue.value = Color.Unspecified
                    showButton.value = false
                }
            }
        },
    )

    LaunchedEffect(
        key1 = Unit,
        block = {
        testMetrics
    })

    // With usePlatformDefaultWidth = false, fillMaxWidth(0.9f) takes 90% of the window width
    // rather than the platform dialog width.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(
                onClick = {
                    onClose()
                }
            ) {
                Text(
                    text = stringResource(id = R.string.ok),
                )
            }
        },
        modifier = modifier
            .fillMaxWidth(0.9f).background(Color.White),
        title = {
            TitleModalComposable()
        },
        text = {
            SignalInfoContent(
                telephonyData = testMetrics,
                uiState = uiState,
                isLottieVisible = showButton,
                lottieComposition = lottieComposition,
                rsrpState = currentRsrpValue,
                rsrpColor = currentRsrpColorValue,
                sinrState = currentSinrValue,
                sinrColor = currentSinrColorValue,
            )()
        },
        shape = RectangleShape,
        containerColor = Color.Transparent,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/** The title of the LTE/5G signal test's dialog. */
@Composable
fun TitleModalComposable() {
    Text(text = "Test segnale LTE/5G", style = LocalTimTextStyles.current.values.title)
}
