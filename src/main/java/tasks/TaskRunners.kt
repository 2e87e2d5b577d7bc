package tasks

import app.tracking.TrackInfo

/** The tracking page of the speed test screen (SpeedtestScreen), in the shape of the other screens' pages. */
object TaskRunners {
    val shared = TrackInfo("187:Modem:Speedtest", "Modem", "Speedtest")
}
