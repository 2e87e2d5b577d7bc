package app.dispatch3

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.cache.EncryptedFileStore
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.extensions.applySchedulers
import logging.Logger
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import functional.Either
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.simpleframework.xml.core.Persister

/**
 * Screen state for notifications. user, pushNotificationLoginBody and modemLine start from the
 * store's current values and are overwritten whenever any of the three stores emits.
 */
class NotificationViewModel(
    private val generalApiRepository: ModemRepository2,
    private val encryptedFileProvider: EncryptedFileStore,
    private val prefs: UserPreferences
) : BaseViewModel() {

    var user: User = ModemStateStore.userAlias.get()
    var pushNotificationLoginBody: PushNotificationBodies.PushNotificationLoginBody = ModemStateStore.userDeviceState.get()
    private val state = MutableStateFlow(Data())
    val uiState = state.asStateFlow()
    var modemLine: ModemLine = ModemStateStore.lineState.get()

    data class Checkup(val isVisible: Boolean, val data: CheckupData)
    data class CheckupData(val cli: String, val time: Long)
    data class Data(
        val isNotificationEnabled: Boolean = false,
        val listOfLines: List<Line> = listOf(),
        val reminderNotificationList: List<AlertNotificationList.NotificationEntry> = listOf(),
        val checkup: Checkup = Checkup(false, CheckupData("", 0)),
        val onGoToNotificationSettings: (Context) -> Unit = {}
    )

    data class Line(val line: GetConsentsResponse.Lines = GetConsentsResponse.Lines(), val onChecked: (Boolean) -> Unit = {})

    init {

        state.value = Data(onGoToNotificationSettings = { })
        // combineLatest emits only after all three stores have emitted once. Until then the fields
        // keep the values read at construction.
        addDisposable(
            (
                Observable.combineLatest(
                    ModemStateStore.userAlias.observe(),
                    ModemStateStore.userDeviceState.observe(),
                    ModemStateStore.lineState.observe(),
                    Function3 { t1, t2, t3 -> Triple(t1, t2, t3) }
                )
            ).applySchedulers().subscribe({ (newUser, body, line) ->
                user = newUser
                pushNotificationLoginBody = body
                modemLine = line

            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }



    /**
     * Reads whether the system lets the app notify (the user may change it in the system settings
     * while the screen is paused), then reloads the alerts.
     */
    fun refresh(context: Context) {
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        state.update { it.copy(isNotificationEnabled = isEnabled) }
        if (user.isLoggedIn) loadConsents()
        refreshAlerts()
    }

    /**
     * A signed-in user's lines with this device's push consent of each, as the gateway keeps them (kept "Y"/"N" by
     * line in ModemStateStore.stateCache); a line's switch changed goes to the gateway with the push login's lines.
     */
    private fun loadConsents() {
        addDisposable(generalApiRepository.gatewayApi.api.getConsents("api/push/notification/consents/${pushNotificationLoginBody.uuid}")
            .toApiGwEitherSingle().applySchedulers().subscribe({ result ->
                if (result is Either.Success) state.update { data -> data.copy(listOfLines = result.value.lines.map { line ->
                    ModemStateStore.stateCache[line.msisdn] = line.pushEnabled
                    Line(line) { checked ->
                        ModemStateStore.stateCache[line.msisdn] = if (checked) "Y" else "N"
                        sendConsents()
                    }
                }) }
            }, Functions.ON_ERROR_MISSING))
    }

    /** The push login with the lines' consents (after the device's own push login, when it isn't done yet), then the lines read again. */
    private fun sendConsents() {
        val pushPrefs = generalApiRepository.gatewayApi.prefs // the preferences that registerPushLogin reads
        val loginDone = pushPrefs.ruLoginDone
        addDisposable(generalApiRepository.registerPushLogin(true).applySchedulers().subscribe({
            pushPrefs.ruLoginDone = it is Either.Success
            if (!loginDone && pushPrefs.ruLoginDone) sendConsents() else loadConsents()
        }, Functions.ON_ERROR_MISSING))
    }

    /**
     * Reloads the reminder notification list and the checkup state.
     *
     */
    fun refreshAlerts() {
        // A null read or any exception while reading or parsing yields an empty list. On an
        // exception the message is also logged, so the screen never gets a half-built list.
        val list = try {
            encryptedFileProvider.readDecrypted("alertNotificationList.xml")?.let { xml ->
                Persister().read(AlertNotificationList::class.java, xml, false).apply {
                    // Pruning against the current time runs before sorting, so only the remaining
                    // entries are ordered by time.
                    removeEntriesBefore(System.currentTimeMillis())
                }.entries.sortedBy { it.time }
            } ?: listOf()
        } catch (e: Exception) {
            Logger.e("Error checkNotification: ${e.message}")
            listOf()
        }
        // The list and the checkup are published in two separate updates, so a collector can
        // briefly see the new list with the previous checkup.
        state.update { it.copy(reminderNotificationList = list) }

        // The checkup is shown only for a positive stored time, a line with a userLine, and a
        // logged-in user. A time of zero hides it.
        val checkupData = Checkup(
            (prefs.checkupNotificationTime > 0) && (modemLine.userLine != null) && user.isLoggedIn,
            CheckupData(modemLine.cli, prefs.checkupNotificationTime)
        )
        state.update { it.copy(checkup = checkupData) }
    }

}
