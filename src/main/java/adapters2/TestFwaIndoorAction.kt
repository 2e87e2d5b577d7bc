/*
 * Turns a callback argument into a change of the indoor FWA test screen, choosing by the type
 * given at construction. Type 0 starts a test for a room. Any other type takes a finished result,
 * rebuilds the screen state around it, and then sets the test tracking state to INIT.
 */
package adapters2

import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import kotlinx.coroutines.flow.update
import logging.Logger
import common.tuples.Quadruple

class TestFwaIndoorAction(private val viewModel: TestFwaIndoorViewModel, private val type: Int) :Function1<Any?, Unit>{
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                // For type 0 the argument must be the room name; any other value throws
                // ClassCastException here.
                val room = p1 as String
                viewModel.startTest(room, null, "ND")
            }
            else -> {
                // The cast is unchecked: only the Quadruple class is tested at runtime, so wrong
                // element types fail later, where they are used.
                val (cli, measureResults, maxTechnologyAvailable, modemLocation) =
                    p1 as Quadruple<String, List<CoverageFwaMeasure>, Modem.RadioTechnology, String>
                Logger.e("Modem Location: $modemLocation")
                with(viewModel) {
                    // This builds a new state with the constructor rather than copy so that
                    // unlisted fields reset. Suggestions use a sorted copy of the results, while
                    // measures keep the order they arrived in.
                    screenState.update {
                        // testState and error go back to their defaults
                        TestFwaIndoorViewModel.ScreenState(
                            rooms = it.rooms,
                            startTestOp = it.startTestOp,
                            startTutorialPage = it.startTutorialPage,
                            dismissAlertTestFwa = it.dismissAlertTestFwa,
                            deleteMeasureInListOfRooms = it.deleteMeasureInListOfRooms,
                            coverageState = it.coverageState.copy(
                                cli = cli,
                                measures = measureResults,
                                maxTechnologyAvailable = maxTechnologyAvailable,
                                modemLocation = modemLocation,
                                suggestions = LineTestHelper.buildIndoorSuggestions(
                                    measureResults.sortedWith(MeasureComparator()),
                                    maxTechnologyAvailable
                                ),
                                coverageMapData = it.coverageState.coverageMapData
                            ),
                            mobileSignalSection = it.mobileSignalSection
                        )
                    }
                    updateTestState(TestFwaIndoorViewModel.TestTrackState.INIT)
                }
            }
        }
    }
}
