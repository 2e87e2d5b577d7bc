package app.settings.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.api.TokenStore
import app.cache.EncryptedFileStore
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import app.session.SessionManager
import app.agreement.showAgreement
import app.ui.settings.LazyItemList
import devicesync.ui.DevicesSyncRoute
import it.ixdevex.centoottantasette.ui.more.certificate.Certificate
import it.ixdevex.centoottantasette.ui.settings.fingerprint.SettingsFingerprint
import it.ixdevex.centoottantasette.ui.settings.notifications.ui.SettingsNotification
import it.ixdevex.centoottantasette.ui.settings.profile.ui.ProfileScreen
import it.ixdevex.centoottantasette.utils.Utils

/**
 * What the settings routes share: the injected dependencies and the host's nav controller, built
 * once per SettingsNavHost.
 */
class SettingsViewModel(
    val logoutManager: SessionManager,
    val userPreferences: UserPreferences,
    val tokenProvider: TokenStore,
    val navController: NavHostController,
    val modemApiService: ModemRepository2,
    val encryptedFileProvider: EncryptedFileStore,
)

/** MENU: the settings menu (LazyItemList builds its view model and rows). */
@Composable
fun SettingsView(viewModel: SettingsViewModel) = LazyItemList(
    Modifier.fillMaxSize(), viewModel.logoutManager, viewModel.userPreferences, viewModel.tokenProvider, viewModel.navController,
)

/** PROFILE */
@Composable
fun ProfileView(viewModel: SettingsViewModel) = ProfileScreen(Modifier.fillMaxSize())

/** NOTIFICATIONS: the push consents. */
@Composable
fun NotificationsView(viewModel: SettingsViewModel) = SettingsNotification(
    Modifier.fillMaxSize(), viewModel.modemApiService, viewModel.encryptedFileProvider, viewModel.userPreferences,
)

/** FINGERPRINT */
@Composable
fun FingerPrintView(viewModel: SettingsViewModel) =
    SettingsFingerprint(Modifier.fillMaxSize(), viewModel.tokenProvider, viewModel.userPreferences)

/** TERMS_AND_CONDITIONS */
@Composable
fun TermsAndConditionsView(viewModel: SettingsViewModel) =
    showAgreement(Modifier.fillMaxSize(), Utils.TypeOfAgreement.EULA)

/** PRIVACY */
@Composable
fun PrivacyView(viewModel: SettingsViewModel) =
    showAgreement(Modifier.fillMaxSize(), Utils.TypeOfAgreement.PRIVACY)

/** DEVICE_SYNC: the device-list sync consent. */
@Composable
fun DeviceSyncView(viewModel: SettingsViewModel) =
    DevicesSyncRoute(Modifier.fillMaxSize(), viewModel.navController, viewModel.userPreferences)

/** CERTIFICATE: the modem client certificate. */
@Composable
fun CertificateView(viewModel: SettingsViewModel) = Certificate(Modifier.fillMaxSize())
