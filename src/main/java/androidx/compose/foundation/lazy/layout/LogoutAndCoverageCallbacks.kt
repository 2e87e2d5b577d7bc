/*
 * Runs one of two single-argument callbacks picked by the integer kind, each casting target to the
 * view model it works on. Kind 24 logs the user out: it tracks the logout, cancels the checkup
 * alarm, clears the session, opens the home URI and finishes the activity taken from the
 * navigation controller. Any other kind rebuilds coverage results: it writes the incoming measures
 * into the view model's per-room map, keeps rooms with a signal, and emits a Content state. Both
 * paths return Unit.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.app.AlarmManager
import android.content.Context


import androidx.datastore.preferences.core.MutablePreferences

import app.tracking.LogoutTrack
import functional.Either
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardCoverageViewModel
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider as AlertScheduler



// Shared implementation of several single-argument callbacks, selected by [kind].
class LogoutAndCoverageCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Dispatches on kind. target and p1 are cast to the types each kind expects, and a mismatch
     * throws ClassCastException. Kinds 8 and 12 stand in LogoutAndCoverageCallbacksUncalledKinds.kt.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            24 -> {
                val value = target as ui.settings.SettingsMenuViewModel
                val session = p1 as androidx.navigation.NavHostController
                // The controller's context must be an Activity, or this cast throws before
                // anything is tracked.
                val activity = session.context as Activity
                ComponentFactory.trackError(LogoutTrack.logout)
                // runCatching keeps a failure to cancel the alarm from blocking logout, navigation
                // and finish.
                runCatching {
                    AlertScheduler.cancelAlert(
                        activity,
                        value.prefs.checkupNotificationTime,
                        activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    )
                }
                // The alarm is cancelled first, so the notification time is read from prefs before
                // logout runs.
                value.logoutManager.logout()
                util.IntentUtils.openUri(activity, "myapp://home/main")

                activity.finish()
                return Unit
            }
            else -> { // kind 20
                val value = target as WizardCoverageViewModel
                // Writes go into the view model's own map, so rooms from earlier calls stay and
                // each room keeps its latest measure.
                val measuresByRoom = value.measuresByDevice as MutableMap<String, CoverageMeasure>
                @Suppress("UNCHECKED_CAST")
                val measures = p1 as List<CoverageMeasure>?
                measures!!.map { measure ->
                    measuresByRoom[measure.room] = CoverageMeasure(
                        measure.room,
                        CoverageMeasure.Measure(measure.averageRssi24, 0L),
                        CoverageMeasure.Measure(measure.averageRssi5, 0L)
                    )
                }
                // drop rooms without any measurement
                val measured = measuresByRoom.filter {
                    // Only rooms that are zero on both bands are dropped, so a room with
                    // averageRssi24 = -60 and averageRssi5 = 0 is kept.
                    !(it.value.averageRssi5 == 0 && it.value.averageRssi24 == 0)
                }
                val measuredList = measured.values.toList()
                val rooms = value.deviceLocations
                val event = WizardCoverageViewModel.CoverageState.Content(measuredList, rooms)
                // An empty list still emits, with whatever the map already held.
                value.actionSubject.onNext(event)
                return Unit
            }
        }
    }
}
