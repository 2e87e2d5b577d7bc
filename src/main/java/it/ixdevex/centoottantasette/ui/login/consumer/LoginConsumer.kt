/*
 * Hosts the consumer login screen and picks its path from the login and check-up flags. A user who
 * is not logged in is sent once to WebViewActivity at an OAuth authorization URL carrying PKCE
 * values, and the page's result returns to the view model's handleLogin. A logged-in user is
 * logged in directly, or only after RequestBiometrics succeeds while a check-up runs. In every
 * case except the biometric prompt, the view model's loading and popup flows drive
 * LoadingStateOverlay.
 */
package it.ixdevex.centoottantasette.ui.login.consumer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.GwApiProvider
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.LoadingStateOverlay
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.login.biometrics.RequestBiometrics
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import java.security.MessageDigest
import logging.Logger
import helpers.showToast
import app.preferences.UserPreferences
import app.session.LoginManager
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.util.ComponentFactory

@Composable
fun LoginConsumer(
    modifier: Modifier,
    loginManager: LoginManager,
    prefs: UserPreferences
) {
    val context = LocalContext.current
    // viewModel() reuses an existing instance for this owner, so the factory, and the LoginManager
    // and prefs it captures, only matter on first creation.
    val factoryLoginCustomer = viewModelFactory {
        addInitializer(LoginConsumerViewModel::class) {
            LoginConsumerViewModel(loginManager, prefs)
        }
    }
    val viewModel: LoginConsumerViewModel = viewModel(factory = factoryLoginCustomer)
    // The launcher is remembered across recompositions, and its callback hands each web login
    // result to handleLogin.
    val resultLoginConsumerWebview = registerForOnLoginResult(context = context, viewModel = viewModel)
    val loadingState = viewModel.loadingStateFlow.collectAsStateWithLifecycle()
    val popupState = viewModel.popupStateFlow.collectAsStateWithLifecycle()
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once when the screen enters composition; a logged-in user during a
    // check-up gets nothing here and waits for the biometric prompt below.
    LaunchedEffect(Unit) {
        if (!prefs.isLoggedIn()) {
            launchLoginWebView(context, viewModel, resultLoginConsumerWebview)
        } else if (prefs.isLoggedIn() && !ModemStateStore.checkupRunning) viewModel.login(context)
    }

    // The flags are plain reads, not state, so this branch is only chosen again when a collected
    // flow causes a recomposition.
    if (prefs.isLoggedIn() && ModemStateStore.checkupRunning) RequestBiometrics(
            modifier = Modifier.fillMaxSize(),
            onAuthFailure = { (context as Activity).finish() },
            onAuthSuccess = { viewModel.login(context) },
            onAuthCancel = { viewModel.hidePopup(); viewModel.resetLoading() }
        )
    else LoginConsumerContent(
        modifier = modifier,
        loadingState = loadingState.value,
        popupState = popupState.value,
        state = state.value
    )
}

@Composable
private fun LoginConsumerContent(
    modifier: Modifier = Modifier,
    loadingState: BaseViewModel.LoadingState,
    popupState: BaseViewModel.PopupState,
    state: LoginConsumerViewModel.LoginConsumerData
) {
    // The typed listener is cast to the overlay's three-argument callback, so the overlay must
    // pass a Context, a String action and the payload in that order.
    LoadingStateOverlay(
        modifier = modifier,
        popupState = popupState,
        callback = state.onDialogButtonClickListener as (Any?, Any?, Any?) -> Unit,
        loadingState = loadingState,
        content = { LoginConsumerLambdas.loginConsumerLambda.invoke(currentComposer, 0) }
    )
}

@Composable
private fun registerForOnLoginResult(context: Context, viewModel: LoginConsumerViewModel) =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.handleLogin(context, result)
    }

private fun launchLoginWebView(
    context: Context,
    viewModel: LoginConsumerViewModel,
    resultLoginConsumerWebview: ManagedActivityResultLauncher<Intent, ActivityResult>
) = when {
    // Without the WebView system feature nothing is launched; the user only sees a toast and stays
    // on this screen.
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) -> {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("main_title", context.resources.getString(R.string.login_consumer_webview_title))

        val configUrls = (ModemStateStore.configState.get() as Config).configUrls
        // The trailing question mark lets every later parameter begin with an ampersand.
        val baseUrl = configUrls.webAuthUrl() + "?"
        val me = GwApiProvider.clientCredentials.first
        val mm = "&client_id=$me"
        val me2 = configUrls.webAuthRedirectUrl()
        val mm2 = "&redirect_uri=$me2"
        // nonce and state get separate fresh generateCode values, and this function keeps neither.
        val mm3 = "&nonce=" + LoginConsumerViewModel.generateCode()
        val mm4 = "&state=" + LoginConsumerViewModel.generateCode()
        // The PKCE challenge hashes viewModel.nonce, not the nonce parameter above, so the
        // verifier sent later with the code must be that view model value.
        val verifierBytes = viewModel.nonce.toByteArray(Charsets.UTF_8)
        val md = MessageDigest.getInstance("SHA-256")
        md.update(verifierBytes, 0, verifierBytes.size)
        // SHA-256 gives 32 bytes, which URL-safe Base64 without padding or wrapping turns into a
        // 43-character challenge, as the S256 method expects.
        val mm5 = "&code_challenge=" + Base64.encodeToString(md.digest(),
            (Base64.URL_SAFE or Base64.NO_WRAP) or Base64.NO_PADDING)

        val authUrl = (baseUrl + "response_type=code" + mm + mm2 + mm3 + mm4 + mm5 + "&code_challenge_method=S256&prompt=login&scope=openid%20phone%20profile%20address%20email")
        Logger.instance.e("Authentication url: $authUrl")
        intent.putExtra("base_url", authUrl)
        intent.putExtra("nav_bar", false)
        // launch returns at once; the tracking call below runs when the page is requested, not
        // after login.
        resultLoginConsumerWebview.launch(intent)

        ComponentFactory.trackError(TrackInfo("187:Login:Form",
            "Utils", "Login", 16, "Form:MyAcme"))
    }
    else -> {
        Logger.instance.warning("Device does not support WebView")
        showToast(context, "Il dispositivo non supporta la visualizzazione tramite pagina web")
    }
}
