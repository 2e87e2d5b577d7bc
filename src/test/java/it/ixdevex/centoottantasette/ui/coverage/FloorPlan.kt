package it.ixdevex.centoottantasette.ui.coverage

import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.wifi.WifiScanState
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.Modem
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** Test helper: the floor plan (CoverageMapActivity) opened as the app opens it, for the line [CLI], over the plan [saved] for it. */
object FloorPlan {
    const val CLI = "0612345678"

    fun open(saved: CoverageMapData? = null): ActivityController<CoverageMapActivity> {
        ShadowChoreographer.setPaused(true)
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt()
        // The plan that the floor plan saved for the line earlier, if any.
        saved?.let { TimModemApplication.instance.appComponent.modemFilesProvider.get().saveCoverageMapData(it, CLI) }
        val line = Line(Line.Type.FTTC, 100000, 20000, "06", CLI.drop(2), CLI, false, false, false, true, false)
        ModemStateStore.lineState.set(ModemLine(CLI, line, Modem.Type.None, false))
        // The process-wide map state starts empty, as at a first start.
        ModemStateStore.coverageMapState.release()
        WifiScanState.roomViews.clear()
        return Robolectric.buildActivity(CoverageMapActivity::class.java).setup()
    }
}
