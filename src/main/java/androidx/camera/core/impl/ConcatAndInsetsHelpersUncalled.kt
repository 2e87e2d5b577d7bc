@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl
import android.hardware.camera2.TotalCaptureResult

/** The CapturePipeline result check of ConcatAndInsetsHelpers (a CameraX internal): nothing in the tree builds a ConcatAndInsetsHelpers as a ResultListener.Checker (only API35Layout uses it as an insets listener); moved out unchanged. */
abstract class ConcatAndInsetsHelpersUncalled : capturepipeline.CapturePipeline.ResultListener.Checker {
    override fun check(captureResult: TotalCaptureResult): Boolean =
        capturepipeline.CapturePipeline.isConverged(captureResult, true)

}
