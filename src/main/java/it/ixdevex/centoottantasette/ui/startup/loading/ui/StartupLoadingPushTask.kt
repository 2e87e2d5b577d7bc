/*
 * Copies identifiers, the app version, build data, the operator name and the notification setting
 * into the push login body taken from ModemStateStore. It then runs
 * CoverageMapAndDeviceCheckActions and stores the Boolean outcome in ModemStateStore.lineLoaded.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import androidx.navigation.compose.CoverageMapAndDeviceCheckActions

import app.dispatch2.ModemStateStore
import androidx.core.app.NotificationManagerCompat
import app.tracking.StartTrack
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel

/** Launched effect 1: fills the push login body with device data and runs the startup device check. */
fun StartupLoadingPushTask(
    viewModel: StartupLoadingViewModel,
    appContext: Context,
) {
    val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val hasNotifications = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
    // The cast throws ClassCastException if the store holds anything other than a
    // PushNotificationLoginBody.
    val userData = ModemStateStore.userDeviceState.get() as PushNotificationBodies.PushNotificationLoginBody
    userData.uuid = viewModel.prefs.statsUuid
    userData.registrationId = viewModel.prefs.fcmToken
    userData.appVersion = "9.0.4"
    userData.osVersion = Build.VERSION.RELEASE
    userData.deviceModel = Build.MODEL
    userData.deviceBrand = Build.MANUFACTURER
    userData.mobileOperatorNtw = telephonyManager.networkOperatorName
    // The value is Y when notifications are enabled for the app and N otherwise.
    userData.osNotification = if (hasNotifications) "Y" else "N"

    val deviceCheck = CoverageMapAndDeviceCheckActions(appContext, 1)
    // Any Exception from the check becomes a failure, which getOrDefault turns into false. A
    // throwing check therefore leaves lineLoaded false and sends no rootedStart track.
    val checkResult =
        try {
            Result.success(deviceCheck.invoke())
        } catch (e: Exception) {
            Result.failure(e)
        }
    val isModemOk = checkResult.getOrDefault(false) as Boolean
    ModemStateStore.lineLoaded = isModemOk
    if (isModemOk) {
        ComponentFactory.trackError(StartTrack.rootedStart)
    }
}
