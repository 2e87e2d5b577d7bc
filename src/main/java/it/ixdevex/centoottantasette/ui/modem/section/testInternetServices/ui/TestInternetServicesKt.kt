/*
 * Renders the internet services test screen from a single TestInternetServicesData value. Its
 * status sets the button label, keeps the screen awake and shows the Wi-Fi alert, while its
 * callbacks start or stop the test. A vertically scrolling column stacks a header, a description,
 * the button, a progress line and one card per service. As cards are laid out they write a target
 * offset into saved state, and an effect keyed on that value animates the scroll there.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.ui.ContentWithCustomErrorAlert
import it.ixdevex.centoottantasette.compose.ui.KeepScreenOn
import it.ixdevex.centoottantasette.compose.ui.Header as ScreenHeader
import it.ixdevex.centoottantasette.compose.ui.ButtonWhiteRounded as buttonWhiteRounded
import it.ixdevex.centoottantasette.compose.ui.showAlertDialog
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import kotlin.math.roundToInt
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.ServiceDetails as TestInternetServicesCard

/**
 * The defaults let the screen render with a Compact width and a freshly built data object.
 * Expanded width narrows the content column to 80%.
 */
@Composable
fun TestInternetServices(
    modifier: Modifier = Modifier,
    windowWidthSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact,
    testInternetServicesData: TestInternetServicesViewModel.TestInternetServicesData = TestInternetServicesViewModel.TestInternetServicesData()
) {
    // The context is read during composition because CompositionLocals cannot be read from the
    // click lambdas below, which run later and pass it to onStartTest.
    val context = LocalContext.current

    // Se il test è attivo lo schermo resta acceso
    if ((testInternetServicesData.status == TestInternetServicesViewModel.TestStatus.RUNNING)) {
        // This is composed only while the status is RUNNING. On any other status it leaves
        // composition at the next recomposition.
        KeepScreenOn()
    }

    // The alert shows only for NETWORK_CHANGED. Its confirm button calls onStartTest with the
    // captured context.
    ContentWithCustomErrorAlert(
        modifier = modifier.background(MaterialTheme.colors.background, shape = RectangleShape),
        showErrorAlert = (testInternetServicesData.status == TestInternetServicesViewModel.TestStatus.NETWORK_CHANGED),
        alertDialog = {
            showAlertDialog(
                onConfirmClick = { testInternetServicesData.onStartTest(context) },
                title = "Connessione Wi-Fi non disponibile",
                confirmText = "Ok"
            )
        }
    ) {
        // One scroll state is shared by the column's verticalScroll, the effect that animates
        // toward the target, and the last-card branch that reads maxValue.
        val listOfServicesState = rememberScrollState()
        Column (
            modifier = Modifier.fillMaxWidth(if (windowWidthSizeClass == WindowWidthSizeClass.Expanded) 0.8f else 1.0f).verticalScroll(listOfServicesState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow calls onStartTest with the captured context, the same call the
            // alert's confirm makes.
            ScreenHeader(
                title = "Test servizi internet",
                hasArrowBack = true,
                onBack = { testInternetServicesData.onStartTest(context) }
            )
            Text(
                text = "Verifica la raggiungibilità del Modem, della Rete Nexora e di alcuni servizi su internet",
                modifier = Modifier.padding(LocalSpacing.current.large),
                style = LocalTextStyles.current.body.regular.copy(color = Color.Black),
                textAlign = TextAlign.Center
            )
            // The when is used as an expression over an enum, so it must cover every status.
            // NETWORK_CHANGED shares the start label with NONE, and COMPLETE shares the repeat
            // label with INTERRUPTED.
            val buttonLabel = when(testInternetServicesData.status) {
                TestInternetServicesViewModel.TestStatus.NONE, TestInternetServicesViewModel.TestStatus.NETWORK_CHANGED -> "Avvia test"
                TestInternetServicesViewModel.TestStatus.RUNNING -> "Interrompi test"
                TestInternetServicesViewModel.TestStatus.COMPLETE, TestInternetServicesViewModel.TestStatus.INTERRUPTED -> "Ripeti test"
            }
            // The click goes straight to onButtonClick. The label only reflects the status and
            // does not choose the action here.
            buttonWhiteRounded(
                modifier = Modifier.padding(top = LocalSpacing.current.medium, bottom = LocalSpacing.current.large),
                text = buttonLabel,
                onClick = testInternetServicesData.onButtonClick
            )
            TestInternetServicesLine(
                modifier = Modifier
                    .padding(LocalSpacing.current.small)
                    .padding(top = LocalSpacing.current.large),
                progress = testInternetServicesData.testProgress.progress
            )

            // The target starts at 0f and survives recreation. Because the effect is keyed on the
            // value, writing an equal value again does not restart the scroll.
            val servicePositionToScroll = rememberSaveable { mutableFloatStateOf(0f) }

            // quando scatta una nuova posizione da raggiungere, scrollo l'elenco
            LaunchedEffect(servicePositionToScroll.floatValue) {
                // ScrollState.value is an Int, so the target is rounded first. For example, 412.6
                // becomes 413, and with the list already scrolled to 100 the call below animates
                // by 313. On the first run both are 0, so nothing moves.
                val pos = servicePositionToScroll.floatValue.roundToInt()
                // animateScrollBy takes a relative delta, hence the subtraction of the current
                // offset. A new key cancels an animation still running and starts over from
                // wherever the list stopped.
                listOfServicesState.animateScrollBy((pos - listOfServicesState.value).toFloat())
            }
            Column (
                modifier = Modifier
                    .padding(vertical = LocalSpacing.current.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The index is used only to recognise the last card. An empty list draws no cards
                // and never changes the scroll target.
                testInternetServicesData.services.forEachIndexed { index, serviceData ->
                    TestInternetServicesCard(
                        modifier = Modifier
                            .padding(LocalSpacing.current.small)
                            .onGloballyPositioned {
                                // The position is the card's y offset inside the list's
                                // Column, so it does not depend on the current scroll; without
                                // parent coordinates it falls back to 0, the top. A last card with
                                // a non-DEFAULT result scrolls to maxValue, the very bottom.
                                if (serviceData.isCompleted) {
                                    // siamo arrivati al completamento della misura di un servizio,
                                    // bisogna scorrere a partire di qui
                                    servicePositionToScroll.floatValue = it.parentLayoutCoordinates?.localPositionOf(it, Offset.Zero)?.y ?: Offset.Zero.y
                                } else if ((index == testInternetServicesData.services.lastIndex) &&
                                    ((serviceData.result?.status ?: TestInternetServicesViewModel.ServiceResultStatus.DEFAULT) != TestInternetServicesViewModel.ServiceResultStatus.DEFAULT)) {
                                    // l'ultimo servizio ha un risultato diverso da DEFAULT:
                                    // lo scroll va completato fino in fondo
                                    servicePositionToScroll.floatValue = listOfServicesState.maxValue.toFloat()
                                }
                            },
                        details = serviceData
                    )
                }
            }
        }
    }
}
