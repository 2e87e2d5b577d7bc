package it.ixdevex.centoottantasette.utils

/** The results that the navigation tests (NetworkTests.kt) hand back. */
class DeviceResponse {
    /** One download run: the bytes read in [elapsedMs] and the speed in bit/s. */
    class DownloadResult(val bytes: Long, val elapsedMs: Long, val speedBps: Double)

    /** The upload's speed so far and its peak, in Mbit/s. */
    class UploadTest(val speedMbps: Double, val maxSpeedMbps: Double)
}
