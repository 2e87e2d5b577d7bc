/*
 * Builds the device-sync settings screen. The route creates a DevicesSyncViewModel from the given
 * preferences, collects its state, and passes that state to a content composable that holds no
 * state of its own. The content stacks an explanatory text, a background column with the switch
 * section, and a clickable row that navigates to the privacy route. A warning is added at the end
 * only when remote disabling is flagged.
 */
package devicesync.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.preferences.UserPreferences
import app.theme.TextStyles as AppTextStyles
import app.theme.SpacingTokens
import theme.LocalSpacing
import it.ixdevex.centoottantasette.compose.ui.BackgroundColumn
import it.ixdevex.centoottantasette.ui.settings.devicessync.DevicesSyncViewModel

@Composable
fun DevicesSyncRoute(modifier: Modifier, navHostController: NavHostController, prefs: UserPreferences) {
    // The factory runs only when this owner has no stored view model yet; later recompositions
    // reuse that instance, so a different prefs passed afterwards is ignored.
    val viewModel: DevicesSyncViewModel = viewModel {
        DevicesSyncViewModel(
            prefs
        )
    }
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // content with fresh data.
    val data by viewModel.state.collectAsStateWithLifecycle()
    DevicesSyncContent(
        modifier = modifier,
        onPrivacyPolicyClicked = remember(navHostController) {
            {
                navHostController.navigate(it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen.PRIVACY.route)
            }
        },
        data = data,
    )
}

/**
 * Every parameter has a default, so this can be called with no view model and no navigation.
 */
@Composable
fun DevicesSyncContent(
    modifier: Modifier = Modifier,
    onPrivacyPolicyClicked: () -> Unit = {},
    data: DevicesSyncViewModel.Data = DevicesSyncViewModel.Data(),
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "La sincronizzazione salva le info dei tuoi dispositivi in rete Nexatel. Per non perdere le info dei tuoi dispositivi e poterle condividere su altre tue installazioni dell'app Nexatel Home, mantieni attiva l'opzione di sincronizzazione.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalSpacing.current.contentPadding),
            style = AppTextStyles.SansStyles.titleSmallStyle(),
        )
        // Vertical spacing goes on top and bottom and content spacing on the sides, and the switch
        // section reads the same data object.
        BackgroundColumn(
            padding = LocalSpacing.current.let {
                PaddingValues(
                    top = it.verticalPadding,
                    bottom = it.verticalPadding,
                    start = it.contentPadding,
                    end = it.contentPadding,
                )
            },
            content = {
                SwitchSectionContent(data)
            },
        )

        // The whole column is the click target, and its content comes from the shared holder
        // lambda.
        BackgroundColumn(
            modifier = Modifier.clickable(onClick = onPrivacyPolicyClicked),
            content = ComposableLambdaHolder.contentLambda,
        )

        // When the flag is false, nothing is added below the privacy row.
        if (data.isSyncRemotelyDisabledVisible) {
            Text(
                text = "ATTENZIONE: sincronizzazione dispositivi temporaneamente disabilitata da remoto",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(LocalSpacing.current.contentPadding),
                style = AppTextStyles.SansStyles.baseStyle(),
            )
        }
    }
}
