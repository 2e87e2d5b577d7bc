/*
 * Entry composables for the business login screen. LoginBusiness gets a LoginBusinessViewModel,
 * collects its popup, loading and form-data flows, starts the automatic login, and then shows
 * either the biometric prompt or the credentials form. LoginBusinessUi owns the typed values and
 * wraps LoginBusinessContent in BaseScreen, together with the loading and popup states and the
 * dialog-button listener.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.session.LoginManager
import it.ixdevex.centoottantasette.compose.ui.BaseScreen
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.login.biometrics.Biometrics
import app.dispatch2.ModemStateStore
import app.preferences.UserPreferences

@Composable
fun LoginBusiness(
    modifier: Modifier = Modifier,
    loginManager: LoginManager,
    prefs: UserPreferences
) {
    val context = LocalContext.current
    // viewModel returns the instance already stored for the current ViewModelStoreOwner if there
    // is one, so the factory, and the loginManager and prefs it captures, are used only the first
    // time.
    val viewModel = viewModel<LoginBusinessViewModel>(
        factory = viewModelFactory {
            initializer(ViewModelFactoryInitializer(loginManager, prefs))
        }
    )
    // These flows are collected only while the lifecycle is at least STARTED, and each new value
    // recomposes this function.
    val popupState = viewModel.popupStateFlow.collectAsStateWithLifecycle()
    val loadingState = viewModel.loadingStateFlow.collectAsStateWithLifecycle()
    val loginData = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so a stored login starts once each time this enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // The helper is built from prefs, the view model and the context, then run with the
        // effect's CoroutineScope; leaving composition cancels that scope.
        LoginBusinessAutoLogin(prefs, viewModel, context)(this)
    }
    // The biometric screen replaces the credentials form when it is enabled and requested
    if (prefs.touchIdEnabled && ModemStateStore.checkupRunning) {
        // The first callback passes true to onBiometricsResult, and the other two pass false.
        Biometrics(
            Modifier.fillMaxSize(),
            { viewModel.onBiometricsResult(context, true) },
            { viewModel.onBiometricsResult(context, false) },
            { viewModel.onBiometricsResult(context, false) }
        )
    } else {
        LoginBusinessUi(modifier, popupState.value, loadingState.value, loginData.value)
    }
}

@Composable
fun LoginBusinessUi(
    modifier: Modifier,
    popupState: BaseViewModel.PopupState,
    loadingState: BaseViewModel.LoadingState,
    loginData: LoginBusinessViewModel.LoginBusinessData
) {
    val context = LocalContext.current
    // Held with remember, so the values survive recomposition but start again empty, with the
    // checkbox checked, each time this enters composition.
    val usernameState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val rememberState = remember { mutableStateOf(true) }
    BaseScreen(
        loadingState = loadingState,
        onDialogButtonClick = loginData.onDialogButtonClickListener,
        popupState = popupState
    ) {
        LoginBusinessContent(modifier, context, usernameState, passwordState, loginData, rememberState)()
    }
}
