/*
 * Provides two orderings chosen by caseId: case 0 orders notification entries by their time field,
 * and any other id orders connected devices by their traffic after rounding it with
 * NumberRounder.roundD.
 */
package app.dispatch3

import app.numbers.NumberRounder
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse

class SortComparator(val caseId: Int) : Comparator<Any?> {
    override fun compare(e1: Any?, e2: Any?): Int {
        return when (caseId) {
            // Here the times go in as e1 then e2, while the other branch passes e2's value first
            // and e1's second.
            0 -> androidx.compose.foundation.gestures.snapping.e_2.f(
                (e1 as AlertNotificationList.NotificationEntry).time,
                (e2 as AlertNotificationList.NotificationEntry).time
            )
            // Descending by rounded traffic
            else -> androidx.compose.foundation.gestures.snapping.e_2.f(
                NumberRounder.roundD((e2 as GetConnectedDevicesResponse.ConnectedDevices).traffic.toDouble()),
                NumberRounder.roundD((e1 as GetConnectedDevicesResponse.ConnectedDevices).traffic.toDouble())
            )
        }
    }
}
