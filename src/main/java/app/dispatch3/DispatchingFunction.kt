package app.dispatch3

import app.modem3.MonitoringHdmRepository
import app.wifi.WifiScanState
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.RenameRoomPopup
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel

/**
 * One function whose behaviour is picked by id. arg1 to arg3 are captured values cast per branch,
 * and p1 is the call argument. A value of the wrong type throws ClassCastException. Kinds 0-2, 6
 * and the else kind stand in DispatchingFunctionUncalledKinds.kt.
 */
class DispatchingFunction(
    val arg1: Any?,
    val id: Int,
    val arg2: Any?,
    val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(id) {
            4 -> {
                val viewModel = arg1 as CreateCoverageMapViewModel
                val chessBoardView = arg2 as ChessBoardView
                val renameRoomPopup = arg3 as RenameRoomPopup
                val inputText = p1 as String
                val tagSelectedRoom = viewModel.tagSelectedRoom

                // Renaming to a tag already used by another repeater swaps the two rooms' names.
                // Otherwise only the selected room is renamed.
                val isRoomExistent: Boolean =
                    WifiScanState.pendingRepeaters.any { it.tag == inputText }

                if (isRoomExistent) {
                    // Swap the names of the selected room and the room that already uses the new name
                    val positionSecondRoomSelected =
                        WifiScanState.pendingRepeaters.indexOfFirst { it.tag == tagSelectedRoom.value }
                    // positionSecondRoomSelected is the selected room's index, and
                    // positionRoomSelected is the index of the room already named inputText. Both
                    // tags must be in pendingRepeaters, because indexOfFirst returns -1 otherwise
                    // and the indexing throws.
                    val positionRoomSelected =
                        WifiScanState.pendingRepeaters.indexOfFirst { it.tag == inputText }

                    WifiScanState.pendingRepeaters[positionSecondRoomSelected].setRoomTitle(inputText)
                    WifiScanState.pendingRepeaters[positionSecondRoomSelected].tag = inputText
                    // A null from value leaves an empty title but a null tag.
                    WifiScanState.pendingRepeaters[positionRoomSelected].setRoomTitle(tagSelectedRoom.value ?: "")
                    WifiScanState.pendingRepeaters[positionRoomSelected].tag = tagSelectedRoom.value

                } else {
                    val positionRoomSelected =
                        WifiScanState.pendingRepeaters.indexOfFirst { it.tag == tagSelectedRoom.value }
                    WifiScanState.pendingRepeaters[positionRoomSelected].setRoomTitle(inputText)
                    WifiScanState.pendingRepeaters[positionRoomSelected].tag = inputText
                }

                // setValue(inputText) is called only after every lookup above that reads value.
                tagSelectedRoom.setValue(inputText)
                viewModel.saveRoomData(chessBoardView)
                chessBoardView.invalidate()
                renameRoomPopup.dismiss()
            }

            5 ->{
                WizardWifiCoverageViewModel(
                    arg1 as ModemFiles,
                    arg2 as ModemManager,
                    arg3 as WifiStateMonitor,
                )
            }
            else -> { // kind 3 (c0_2 kind 3)
                TestFwaIndoorViewModel(
                    arg1 as ModemRepository,
                    arg2 as MonitoringHdmRepository,
                    arg3 as WifiStateMonitor
                )
            }

        }
    }

}
