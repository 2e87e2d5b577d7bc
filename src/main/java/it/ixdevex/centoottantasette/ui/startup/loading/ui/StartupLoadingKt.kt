/*
 * Builds the startup loading screen. It creates a StartupLoadingViewModel from the injected
 * repositories and a connectivity flag, then collects the view model's state and popup flows.
 * Three launched tasks are driven from that state: push setup runs once, navigation reruns on each
 * new uiEvent, and a state task reruns on each new uiState to update the logo flag and the message
 * text id. LoadingContent then shows the Lottie animation, the current message and any popup
 * inside BaseScreen, while the logo fades in over it only once the state task allows it.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import android.app.Activity

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.BaseScreen
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.utils.Utils

import app.modem3.ModemApiRepository
import app.session.LoginManager
import app.tls.CertPinner
import app.preferences.UserPreferences
import app.api.TokenStore

@Composable
fun StartupLoading(
    modifier: Modifier,
    configRepository: ModemApiRepository,
    loginManager: LoginManager,
    prefs: UserPreferences,
    modemFiles: ModemFiles,
    pinnerProvider: CertPinner,
    apiGwRepository: GwRepository,
    tokensProvider: TokenStore,
    biometricEnabled: Boolean
) {
    val context = LocalContext.current
    // Null when no Activity is available in composition; the navigation task receives that null as
    // it is.
    val application = (LocalActivity.current as? Activity)?.application

    // Connectivity is checked on every recomposition, but only the value seen when the view model
    // is first created reaches it.
    val isOnline = Utils.isOnline(context)
    // The factory lambda runs only when the owner holds no StartupLoadingViewModel yet, so
    // arguments passed on later recompositions are ignored by an existing instance.
    val viewModel: StartupLoadingViewModel = viewModel {
        StartupLoadingViewModel(
            configRepository,
            loginManager,
            prefs,
            modemFiles,
            isOnline,
            pinnerProvider,
            apiGwRepository,
            tokensProvider,
        )
    }

    // The State object is kept whole because the navigation and state tasks read the latest value
    // through it, while uiState below is the value for this composition only.
    val loadingData = viewModel.state.collectAsStateWithLifecycle()
    val uiState by loadingData
    val popupState: State<BaseViewModel.PopupState> = viewModel.popupStateFlow.collectAsStateWithLifecycle()
    // Holds a string resource id, not a number; it starts at the generic loading text and
    // StartupLoadingStateTask replaces it.
    val percentage = remember { mutableIntStateOf(R.string.loading_generic) }
    val showLogo = remember { mutableStateOf(false) }

    // The Unit key never changes, so the push registration runs once per entry into composition.
    LaunchedEffect(key1 = Unit) {
        StartupLoadingPushTask(viewModel, context)
    }

    val startupStep = uiState.uiEvent
    // Reruns only when the event changes to a different value; an equal event does not trigger it
    // again.
    LaunchedEffect(key1 = startupStep) {
        StartupLoadingNavigationTask(
            viewModel = viewModel,
            appContext = context,
            application = application,
            sendAgreementsAcceptedTrack = biometricEnabled,
            setupLoadingData = loadingData,
        )
    }

    // region Logo
    val loadingStep = uiState.uiState
    // Reruns on each new UI state; the flag and text id are passed as state so the task writes
    // them directly.
    LaunchedEffect(key1 = loadingStep) {
        StartupLoadingStateTask(
            viewModel = viewModel,
            appContext = context,
            setupLoadingData = loadingData,
            showFingerprintState = showLogo,
            messageState = percentage,
        )
    }
    // showLogo starts false, so the logo stays hidden until StartupLoadingStateTask sets it to
    // true; toggling it back hides it with an animation.
    AnimatedVisibility(visible = showLogo.value) {
        LoadingLogoConstraintsContent(viewModel)
    }
    // endregion Logo

    LoadingContent(
        modifier = modifier,
        popupState = popupState.value,
        onPopupButtonClick = uiState.onPopupButtonClick,
        percentage = stringResource(percentage.intValue)
    )
}

/**
 * Receives the message already resolved to text; the popup state and its click handler are handed
 * to BaseScreen, which wraps the animated content.
 */
@Composable
fun LoadingContent(
    modifier: Modifier,
    popupState: BaseViewModel.PopupState,
    onPopupButtonClick: Function3<*, *, *, *>,
    percentage: String
) {
    // The animation is read from the app's assets, and the remembered result keeps it from being
    // parsed again on each recomposition.
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("lottie/tim_loading.json"))

    BaseScreen(null, popupState, onPopupButtonClick, null) {
        DeviceDetailsSwitchContent(
            modifier = modifier,
            percentage = percentage,
            composition = composition
        )
    }
}
