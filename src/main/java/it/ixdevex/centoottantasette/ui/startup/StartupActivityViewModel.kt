/*
 * Holds which startup screen to show as a StateFlow that the Compose tree collects and turns into
 * navigation. Construction starts an FCM token fetch and a short flow that moves the screen from
 * None to Welcome. Every later change goes through setScreen, which replaces the whole state.
 */
package it.ixdevex.centoottantasette.ui.startup

import androidx.lifecycle.viewModelScope
import app.api.TokenStore
import app.cache.EncryptedFileStore
import com.google.firebase.messaging.FirebaseMessaging
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import app.preferences.UserPreferences
import kotlin.time.Duration.Companion.seconds

class StartupActivityViewModel(
    val prefs: UserPreferences,
    val tokensProvider: TokenStore,
    val fileProvider: EncryptedFileStore
) : BaseViewModel() {

    data class StartupData(
        val screens: Screens = Screens.NoneScreen
    )

    sealed class Screens {
        object NoneScreen: Screens()
        object WelcomeScreen: Screens()
        object GuideScreen: Screens()
        object AgreementsScreen: Screens()
        /**
         * The loading route reads this flag and passes it on as biometricEnabled.
         */
        data class LoadingScreen(val sendAgreementAcceptedTrack: Boolean): Screens()
    }

    private val mutableState = MutableStateFlow(StartupData())
    val state: StateFlow<StartupData> = mutableState.asStateFlow()

    init {
        // The fetch is asynchronous. The token is stored only on success, and a failure leaves
        // prefs.fcmToken unchanged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                prefs.fcmToken = task.result
            }
        }
        initializeScreens()
    }

    fun setScreen(screen: Screens) {
        // The previous value is ignored. StartupData holds only the screen, so this update amounts
        // to a plain set.
        mutableState.update { StartupData(screen) }
    }

    // Gives up after three seconds; failures fall back to an empty list
    @OptIn(FlowPreview::class)
    private fun getCaFingerprints(): Flow<List<String>> = flow<List<String>> {
        emit(emptyList())
    }.onStart {
        // onStart runs before the first emission, so the state is set to None just before the
        // emission that leads to Welcome.
        setScreen(Screens.NoneScreen)
    }.timeout(3.seconds).catch {
        emit(emptyList())
    }

    private fun initializeScreens() {
        // The list's contents are not used; any emission moves the screen to Welcome.
        getCaFingerprints().onEach {
            setScreen(Screens.WelcomeScreen)
        }.launchIn(viewModelScope)
    }

}
