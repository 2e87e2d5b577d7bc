/*
 * Builds lambdas that other code stores as callbacks or composable content, each capturing its
 * argument so the caller needs no closure of its own. The UI ones draw text with the shared theme
 * text styles, and the rest forward events to a view model or to an a_2 value. The nav tests
 * handler writes the new speeds into the wizard state and then schedules the next test on the view
 * model's handler.
 */
package app.sync

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.p_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TextIconRow
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.a_2

/** Clears the mutex owner and unlocks it once a resumed waiter is cancelled. */
internal fun unlockOnCancellation(mutex: a_2): (Throwable, Unit, CoroutineContext) -> Unit = { _, _, _ ->
    a_2.h.set(mutex, null)
    mutex.a(null)
}

/** Upper-cased label of a popup button. */
internal fun popupButtonLabel(button: PopupWithRadioButtons.Button): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(button.text).uppercase(Locale.ROOT),
        style = LocalTimTextStyles.current.timSans.buttonLabelStyle,
    )
}

/**
 * Ignores all three arguments and only dismisses the popup on the captured view model.
 */
internal fun deviceDetailsPopupAction(viewModel: DeviceDetailsViewModel): (Context, String, Any?) -> Unit =
    { _, _, _ ->
        viewModel.dismissPopup()
    }

/** Stores the new nav test values while the wizard is still active, then continues after a short delay. */
internal fun navTestsResultHandler(viewModel: WizardFwaViewModel): (String, Int, Int) -> Unit =
    { _, download, upload ->
        val scope = viewModel.coroutineScope
        val uiState = viewModel.uiState
        if (scope.isActive && uiState.value.modemInfo != null) {
            // Reached only while the scope is still active and modem info is present; the loading
            // marker is reset to NONE before the new values are published.
            viewModel.updateTestsLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
            uiState.update {
                // update replaces the state atomically with a copy of the seven listed fields,
                // changing only download and upload and carrying over the previous ping. With
                // download 100, upload 30 and a previous ping of 20, the result becomes
                // NavTestsResult(100, 30, 20).
                WizardFwaViewModel.UiState(
                    step = it.step,
                    isLoading = it.isLoading,
                    errorMessage = it.errorMessage,
                    simInfo = it.simInfo,
                    modemInfo = it.modemInfo,
                    navTestsResult = WizardFwaViewModel.NavTestsResult(download, upload, it.navTestsResult.ping),
                    isCompleted = it.isCompleted,
                )
            }
            // Schedules the next test 1500 ms later on the view model's handler instead of
            // starting it immediately.
            viewModel.handler.postDelayed({ viewModel.startNextNavTest() }, 1500L)
        }
    }

/** Full-width row showing [text] with a disclosure arrow. */
internal fun disclosureRowContent(text: String): @Composable p_2.() -> Unit = {
    TextIconRow(
        Modifier.fillMaxWidth(),
        false,
        text,
        painterResource(R.drawable.ic_disclousure_right),
        LocalTimTextStyles.current.timSans.labelSmallStyle,
        true,
    )
}
