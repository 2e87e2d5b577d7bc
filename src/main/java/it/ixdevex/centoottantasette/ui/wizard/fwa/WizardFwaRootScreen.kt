package it.ixdevex.centoottantasette.ui.wizard.fwa

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.FwaIndoorInstallScreen
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.FwaWizardCards
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.IntroContent
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.NavigationSection
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.TestContent
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import theme.LocalSpacing
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The FWA wizard's root: a NavHost on [navigationController] whose start page shows the wizard's intro, the indoor
 * and outdoor cards, the indoor installation steps, the links to the line and to the offers (NavigationSection; a link goes through the host WizardActivity's openPathAndWebView)
 * and the mobile-network test of [viewModel] (TestContent). Back
 * leaves through [onNavigateUp]. While [permissionGranted] is false and location or phone state is not granted, the
 * two permissions that the mobile-signal readings need are asked once through [permissionLauncher].
 */
@Composable
fun WizardFwaRootScreen(
    viewModel: WizardFwaViewModel,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    permissionGranted: MutableStateFlow<AtomicBoolean>,
    appLauncher: AppLauncher,
    navigationController: NavHostController,
    onNavigateUp: () -> Unit,
) {
    val context = LocalContext.current
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
    val permissionsRequested = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!permissionGranted.value.get() && permissions.any { !appLauncher.hasPermission(context, it) }) {
            permissionsRequested.value = true
            permissionLauncher.launch(permissions)
        }
    }
    BackHandler(onBack = onNavigateUp)
    NavHost(navController = navigationController, startDestination = "wizard_fwa") {
        composable("wizard_fwa") {
            // The page's sections in the order of the wizard's compiled content (GuestWizardContent), those that
            // need no view-model state: intro, indoor versus outdoor, the indoor installation steps, the links.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                IntroContent()
                FwaWizardCards.OutdoorVsIndoorSection()
                FwaIndoorInstallScreen(Modifier.padding(top = LocalSpacing.current.itemSpacing))
                Spacer(Modifier.height(LocalSpacing.current.sectionSpacing))
                NavigationSection(navigator = { path -> (context as? WizardActivity)?.openPathAndWebView(path) })
                Spacer(Modifier.height(LocalSpacing.current.sectionSpacing))
                // The mobile-network test: the phone's telephony readings (which the fragment follows once both
                // permissions are held) in the LTE/5G signal dialog, with the simulation's result.
                val telephonyData by TelephonyInfoProvider.telephonyStateFlow.collectAsState()
                val alertState by viewModel.alertState.collectAsState()
                val uiState by viewModel.uiState.collectAsState()
                val networkInfo by viewModel.utils.stateFlow.collectAsState()
                TestContent(
                    wizardState = WizardFwaViewModel.NavigationEvents(
                        telephonyData, alertState, permissionsRequested.value,
                        { permissionsRequested.value = true; permissionLauncher.launch(permissions) }, uiState, viewModel::startSignalTest,
                    ),
                    actionEvents = uiState as? WizardFwaViewModel.ActionEvents
                        ?: WizardFwaViewModel.ActionEvents(WizardFwaViewModel.SimulationResultStatus.WEAK, {}, onConnect = viewModel.navigationTestStart),
                    networkInfo = networkInfo,
                )
            }
        }
    }
}
