@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.app.AlarmManager
import android.content.Context


import androidx.datastore.preferences.core.MutablePreferences

import app.tracking.LogoutTrack
import counters.DailyEventStore
import functional.Either
import logout.LogoutViewModel
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageWizardViewModel
import app.security.AlertScheduler



// Shared implementation of several single-argument callbacks, selected by [kind].
class n1_2(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Stores the response as target and selects kind 12, the device-status error-tracking branch.
     */
    constructor(viewModel: ModemSectionViewModel, response: AGSaveResponse) : this(response, 12)

    /**
     * Dispatches on kind. target and p1 are cast to the types each kind expects, and a mismatch
     * throws ClassCastException. Any kind outside 0 to 23 runs the logout branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            8 -> {
                val value = target as DailyEventStore
                val preferences = p1 as MutablePreferences
                val countKey = DailyEventStore.COUNT_KEY
                var count = 0L
                // Only set-valued entries are touched. A set containing today's key is reduced to
                // just that key and counted; any other set is removed.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as androidx.datastore.preferences.core.Preferences.Key<Set<String>>
                        val entries = entry.value as Set<*>
                        val today = value.dayKey(System.currentTimeMillis())
                        if (entries.contains(today)) {
                            // keep only today's entry
                            preferences.set(key, setOf(today))
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                // The count key holds the number of surviving sets and is removed rather than
                // stored as 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                return null
            }
            12 -> {
                val value = target as AGSaveResponse
                val result = p1 as Either<*, *>?
                val it = result!!
                // A null result throws on the !! above. Right is ignored and only Left is tracked.
                when (it) {
                    is Either.Success<*> -> {}
                    is Either.Failure<*> -> {
                        val error = it.value as Throwable
                        ModemSectionViewModel.trackError(error, value.mobileLineStatus.oduData, Const.ErrorInfo.Service.DEVICE_STATUS)
                    }
                }
                return Unit
            }
            20 -> {
                val value = target as CoverageWizardViewModel
                val measuresByRoom = value.measuresByRoom
                // A null list throws on !!. Each room's entry is replaced with zeroed timestamps,
                // so the last measure for a room wins.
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
                    // A room is dropped only when both averages are 0; one non-zero band keeps it.
                    !(it.value.averageRssi5 == 0 && it.value.averageRssi24 == 0)
                }
                val measuredList = measured.values.toList()
                val rooms = value.rooms
                val event = CoverageWizardViewModel.Event.MeasuresUpdated(rooms, measuredList)
                value.events.onNext(event)
                return Unit
            }
            else -> {
                val value = target as LogoutViewModel
                val session = p1 as androidx.navigation.NavHostController
                val activity = session.context as Activity
                ComponentFactory.trackError(LogoutTrack.event)
                // runCatching keeps a failure to cancel the alarm from blocking logout, navigation
                // and finish. "alarm" equals Context.ALARM_SERVICE.
                runCatching {
                    AlertScheduler.cancelAlertBySoonest(
                        activity,
                        value.prefs.alarmTime(),
                        activity.getSystemService("alarm") as AlarmManager
                    )
                }
                // Logout runs before the deep link and finish, so the activity is still alive when
                // the home screen is opened.
                value.logoutManager.logout()
                util.IntentUtils.openUri(activity, "myapp://home/main")

                activity.finish()
                return Unit
            }
        }
    }
}
