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
import app.security.AlertScheduler



// Shared implementation of several single-argument callbacks, selected by [kind].
class n1_2(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Dispatches on kind. target and p1 are cast to the types each kind expects, and a mismatch
     * throws ClassCastException. Kinds 8, 12 and the logout kind stand in n1_2UncalledKinds.kt.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            else -> { // kind 20, the only kind that the build constructs
                val value = target as WizardCoverageViewModel
                val measuresByRoom = value.measuresByDevice as MutableMap<String, CoverageMeasure>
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
                val rooms = value.deviceLocations
                val event = WizardCoverageViewModel.CoverageState.Content(measuredList, rooms)
                value.actionSubject.onNext(event)
                return Unit
            }
        }
    }
}
