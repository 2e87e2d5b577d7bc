/*
 * For one Wi-Fi band, fills coverageRoom.rssiByBand with a grid of the room, built column by
 * column. Each square gets the strongest value that calculateRssi gives for the modem and for
 * every repeater. That value is then turned into a code or capped at the band's threshold. The
 * grid size comes from the room's measured size, so run must follow layout.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import adapters.CollectionUtils2
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import lists.ListUtils
import java.util.Collections

class RssiResultCollector(
    private var coverageRoom: RoomView,
    private var wifiBand: WifiBand
) {

    fun run() {
        // Counts whole squares only: a room 130 px wide with squares of 20 gives columns 0 to 5.
        // Each column is inserted at index columns, which keeps them in order on an empty list.
        for (columns in 0 until (coverageRoom.measuredWidth / coverageRoom.containerSquareDimen)) {
            // getValue throws if rssiByBand has no list for this band.
            coverageRoom.rssiByBand.getValue(wifiBand).add(
                columns,
                with(ArrayList<Int>()) {
                    for (rows in 0 until (coverageRoom.measuredHeight / coverageRoom.containerSquareDimen)) {
                        val currentResultRssi = coverageRoom.calculateRssi(
                            wifiBand,
                            coverageRoom.coverageWifiData.modemPosition.x,
                            coverageRoom.coverageWifiData.modemPosition.y,
                            (columns + (coverageRoom.x / coverageRoom.containerSquareDimen)).toInt(),
                            (rows + (coverageRoom.y / coverageRoom.containerSquareDimen)).toInt()
                        )

                        // The list holds the modem value first and then one value per repeater, so
                        // it is never empty and its size is one plus the number of repeaters.
                        val rssiList = ListUtils.toArrayList(currentResultRssi).apply {
                            coverageRoom.coverageWifiData.listOfRepeatersPoint.forEach {
                                add(
                                    coverageRoom.calculateRssi(
                                        wifiBand, it.x, it.y, (columns + (coverageRoom.x / coverageRoom.containerSquareDimen)).toInt(),
                                        (rows + (coverageRoom.y / coverageRoom.containerSquareDimen)).toInt()
                                    )
                                )
                            }
                        }


                        val allRssiFromEveryValues = Collections.max(rssiList)

                        add(
                            when {
                                // a non-negative result is stored as a code for the number of signals
                                (allRssiFromEveryValues >= 0) -> {
                                    // For example, a modem plus two repeaters gives size 3 and
                                    // code 2; four or more sources all give code 3.
                                    when (rssiList.size) {
                                        1 -> 0
                                        2 -> 1
                                        3 -> 2
                                        else -> 3
                                    }
                                }

                                else -> {
                                    when {
                                        // A negative value above the threshold is clamped to it.
                                        // With a threshold of -30, -20 becomes -30 while -60 is
                                        // kept. Every band other than GHz24 uses the 5 GHz
                                        // threshold.
                                        allRssiFromEveryValues > when (wifiBand) {
                                            WifiBand.GHz24 -> coverageRoom.coverageWifiData.configSimulWifiData.sogliaMaxRssi24Ghz
                                            else -> coverageRoom.coverageWifiData.configSimulWifiData.sogliaMaxRssi5Ghz
                                        } -> {
                                            when (wifiBand) {
                                                WifiBand.GHz24 -> coverageRoom.coverageWifiData.configSimulWifiData.sogliaMaxRssi24Ghz
                                                else -> coverageRoom.coverageWifiData.configSimulWifiData.sogliaMaxRssi5Ghz
                                            }
                                        }
                                        else -> allRssiFromEveryValues
                                    }
                                }
                            }
                        )

                    }
                    this
                }
            )
        }
    }

}
