/*
 * Renders the FWA wizard screen as a scrolling column inside a loader layer and an error-alert
 * layer, all driven by state passed in from the caller. The loading state decides whether the
 * loader covers the content and whether scrolling is enabled. The error state decides whether the
 * alert shows and what its two callbacks do. Simulation taps check the error state first, so a
 * pending error reopens the alert instead of starting a new simulation.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.ui.ContentWithCustomErrorAlert
import it.ixdevex.centoottantasette.compose.ui.ContentWithTimLoader
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.ErrorState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.LoadingAndErrorState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.LoadingState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.SimulationData
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.WizardFwaUtilsContent
import it.ixdevex.centoottantasette.ui.wizard.ui.WizardActionOfferteTim
import it.ixdevex.centoottantasette.ui.wizard.ui.WizardAssistenzaTecnica

@Composable
fun WizardFwaContent(
    modifier: Modifier = Modifier,
    wizardFwaLoadingAndErrorState: LoadingAndErrorState = LoadingAndErrorState(),
    simulationData: SimulationData = SimulationData(),
    wizardFwaUtilsContent: WizardFwaUtilsContent = WizardFwaUtilsContent(),
    refreshLoadingAndErrorState: () -> Unit = {},
    openPath: (path: String) -> Unit = {},
) {
    // Remembered across recompositions; raised by a generic error or by a simulation tap while an
    // error is pending, and cleared by either alert callback.
    var showErrorAlert by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val errorState = wizardFwaLoadingAndErrorState.error.state
    val isGenericErrorState = errorState == ErrorState.GENERIC
    val isNotNoneErrorState = errorState != ErrorState.NONE
    val showTimLoader = wizardFwaLoadingAndErrorState.loadingState != LoadingState.NONE

    // A generic error always brings up the alert
    if (isGenericErrorState) {
        // This runs on every recomposition, so a dismissed generic alert stays closed only once
        // refreshLoadingAndErrorState has moved the state away from GENERIC.
        showErrorAlert = true
    }

    ContentWithCustomErrorAlert(showAlert = showErrorAlert,
        customMessageAlert = {
            WizardFwaErrorAlert(errorState = errorState, onDismiss = {
                if (isGenericErrorState) {
                    // Only generic errors are refreshed on dismiss; other errors keep their state,
                    // so the next simulation tap shows the alert again.
                    refreshLoadingAndErrorState()
                }
                showErrorAlert = false
            }) {
                // The confirm callback hides the alert, refreshes the state, then runs the action
                // of the error captured in this composition.
                showErrorAlert = false
                refreshLoadingAndErrorState()
                wizardFwaLoadingAndErrorState.error.action(context)
            }
        }) {
        ContentWithTimLoader(showLoader = showTimLoader,
            loadingText = stringResource(wizardFwaLoadingAndErrorState.loadingState.stringResId)) {
            Column(modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState(), enabled = !showTimLoader)) {


                WizardFwaIntroSection()
                WizardFwaOutdoorVsIndoorSection()
                // Both simulation cards get the same data, but only one receives it: with
                // isSimulated true the first card gets it and the second gets a default
                // SimulationData; with false it is the other way round.
                WizardFwaSimulation(
                    simulationData = simulationData.takeIf { it.isSimulated }
                    ?: SimulationData()) {
                    // Any error other than NONE, not only generic ones, blocks the simulation.
                    if (isNotNoneErrorState) {
                        showErrorAlert = true
                    } else {
                        simulationData.onSimulate()
                    }
                }
                Spacer(modifier = Modifier.height(LocalSpacing.current.medium))

                // Same tap handling as the first card; its data is shown only while nothing has
                // been simulated.
                WizardFwaSimulation(Modifier, false,
                    simulationData = simulationData.takeIf { !it.isSimulated }
                    ?: SimulationData()) {
                    if (isNotNoneErrorState) {
                        showErrorAlert = true
                    } else {
                        simulationData.onSimulate()
                    }
                }

                Spacer(modifier = Modifier.height(LocalSpacing.current.large))

                WizardFwaFaqSection(openPath = openPath)

                Spacer(modifier = Modifier.height(LocalSpacing.current.large))

                WizardAssistenzaTecnica(labelText = stringResource(R.string.wizard_fwa_assistenza_label),
                    labelLinkColor = LocalTextStyles.current.appColors.link(),
                    iconResId = R.drawable.ic_lifebuoy, url = wizardFwaUtilsContent.assistenzaLink)

                Spacer(modifier = Modifier.height(LocalSpacing.current.large))

                WizardActionOfferteFwaTim(subject = wizardFwaUtilsContent.offerteFwaTimAction)

                Spacer(modifier = Modifier.height(LocalSpacing.current.large))

                // suggestionItem may be null, in which case both texts are passed as null.
                wizardFwaUtilsContent.suggestionItem.let { suggestionItem ->
                    WizardActionOfferteTim(titleText = suggestionItem?.getMsg(),
                        linkText = suggestionItem?.getLink())
                }

                Spacer(modifier = Modifier.height(LocalSpacing.current.large))
            }
        }
    }
}
