/*
 * Builds lambdas that callers run later. One draws the simulation result as a pill coloured by its
 * status. The other receives a speed-test reading, ignores its first two arguments, stores the
 * speed in the view model in kbps and Mbps, and schedules the finish step.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.LocalAppDimens
import designsystem.LocalAppTypography
import designsystem.appDimens
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlinx.coroutines.isActive
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Etichetta colorata con l'esito della simulazione.
 */
fun resultStatusLabel(
    state: WizardFwaViewModel.ActionEvents,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val modifier = Modifier
        .background(
            color = state.resultStatus.color,
            shape = CircleShape
        )
        .padding(
            vertical = appDimens().badgeVerticalPadding,
            horizontal = LocalAppDimens.current.badgeHorizontalPadding
        )

    val textContent = when (state.resultStatus) {
        WizardFwaViewModel.SimulationResultStatus.WEAK -> "SCARSO"
        // GOOD and GOOD_VARIANT share one label, so only the status colour can tell them apart.
        WizardFwaViewModel.SimulationResultStatus.GOOD,
        WizardFwaViewModel.SimulationResultStatus.GOOD_VARIANT -> "BUONO"
        WizardFwaViewModel.SimulationResultStatus.OPTIMAL -> "OTTIMO"
    }

    Text(
        text = textContent,
        modifier = modifier,
        style = LocalAppTypography.current.labels.small,
    )
}

/**
 * Riceve la velocità misurata (in bit/s) e chiude il test se ancora in corso.
 */
fun speedTestResultListener(
    viewModel: WizardFwaViewModel,
): (Int, Long, Double) -> Unit = { _, _, speed ->
    if (viewModel.speedTestScope.isActive && viewModel.uiState.value.testOutcome == null) {
        // This runs only while speedTestScope is active and no testOutcome exists; otherwise the
        // reading is dropped.
        viewModel.updateActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
        // The speed is rounded up to whole kbps: 12,345,678.9 bit/s gives 12345.6789, stored as
        // 12346.
        viewModel.speedValues.kbps = BigDecimal(speed.div(1000).toString()).setScale(
            0,
            RoundingMode.UP
        ).toInt()
        // The same reading is stored in Mbps with one decimal, rounded up: 12.3456789 becomes
        // 12.4.
        viewModel.updateSpeedMbps(
            BigDecimal(speed.div(1000000).toString()).setScale(
                1,
                RoundingMode.UP
            )
        )
        // onSpeedTestFinished runs 1500 ms later on the handler, not here.
        viewModel.handler.postDelayed({ viewModel.onSpeedTestFinished() }, 1500L)
    }
}
