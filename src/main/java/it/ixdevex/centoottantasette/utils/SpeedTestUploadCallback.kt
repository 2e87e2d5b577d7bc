package it.ixdevex.centoottantasette.utils

import kotlin.jvm.internal.Ref

/**
 * Follows the upload of startUploadTest: each written chunk updates the current speed (kbit/s and Mbit/s) and the
 * peak; once the upload ends, [callback] gets the speed over the whole upload and the peak.
 */
class SpeedTestUploadCallback(
    val currentSpeedKbs: Ref.DoubleRef,
    val currentSpeedMb: Ref.DoubleRef,
    val maximumSpeed: Ref.DoubleRef,
    val callback: (DeviceResponse.UploadTest) -> Unit,
) {
    fun onProgress(sentBytes: Long, elapsedMs: Long) {
        if (elapsedMs <= 0) return
        currentSpeedKbs.element = sentBytes * 8.0 / elapsedMs
        currentSpeedMb.element = currentSpeedKbs.element / 1000
        if (currentSpeedMb.element > maximumSpeed.element) maximumSpeed.element = currentSpeedMb.element
    }

    fun onComplete() = callback(DeviceResponse.UploadTest(currentSpeedMb.element, maximumSpeed.element))
}
