@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl
import android.hardware.camera2.TotalCaptureResult

/** The CapturePipeline result check of m_2 (a CameraX internal): nothing in the tree builds an m_2 as a ResultListener.Checker (only API35Layout uses it as an insets listener); moved out unchanged. */
abstract class m_2Uncalled : capturepipeline.CapturePipeline.ResultListener.Checker {
    override fun check(captureResult: TotalCaptureResult): Boolean =
        capturepipeline.CapturePipeline.isConverged(captureResult, true)

}
