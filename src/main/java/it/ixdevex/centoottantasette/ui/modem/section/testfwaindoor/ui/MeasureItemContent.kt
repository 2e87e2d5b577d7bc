/*
 * Renders the measure at one index of the list as a CameraCard, first converting its fields to
 * display strings. The expanded and selected states come from ListOfRooms and go unchanged into a
 * SelectMeasureAction, which serves as the card's tap handler.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MeasureItemContent (
    private val measures: List<CoverageFwaMeasure>,
    private val room: String?,
    private val rooms: List<String>,
    private val isExpanded: MutableState<Boolean>,
    private val isSelected: MutableState<String?>
) {
    @Composable
    fun Content(index: Int) {
        val measure = measures[index]
        val cameraName = measure.room

        // Formats with a fixed GMT+1 offset and no daylight saving, so 12:00 UTC shows as 13:00;
        // any failure leaves an empty description.
        val format = try {
            val sdf = SimpleDateFormat("dd/MM/yyyy\nHH:mm", Locale.ROOT)
            sdf.timeZone = TimeZone.getTimeZone("GMT+1")
            sdf.format(measure.timestamp)
        } catch (e: Throwable) {
            null
        } ?: ""

        val description = format
        val network = measure.networkType
        // Int.MIN_VALUE marks a missing reading and shows as ND; signalLevel below takes rsrp
        // unchanged, marker included.
        val rsrp = if (measure.rsrp == Int.MIN_VALUE) "ND" else "${measure.rsrp}"
        val sinr = if (measure.sinr == Int.MIN_VALUE) "ND" else "${measure.sinr}"
        val signalStatus = measure.finalResult()
        val signalLevel = measure.rsrp
        val networkTypeForSignalStrength = measure.networkTypeForSignalStrength
        val isPressed = (room == measure.room)

        // The action is rebuilt only when the measure or the room list changes, not when the state
        // objects change.
        val onAction = remember(measure, rooms) {
            SelectMeasureAction(measure, rooms, isExpanded, isSelected)
        }

        CameraCard(
            cameraName = cameraName,
            description = description,
            network = network,
            rsrp = rsrp,
            sinr = sinr,
            signalStatus = signalStatus,
            signalLevel = signalLevel,
            networkTypeForSignalStrength = networkTypeForSignalStrength,
            isPressed = isPressed,
            onTap = onAction,
            rooms = rooms
        )
    }
}
