/*
 * Once the camera provider future completes, this binds a preview and a barcode analyzer to the
 * back camera for the given lifecycle. Each preview surface request goes into the view model's UI
 * state, where the composable draws it. Frames are analyzed on a single-thread executor that shuts
 * down when the lifecycle owner is destroyed. The first decoded value is stored on the view model,
 * triggers a vibration and is returned to the activity, which then finishes.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.app.Activity
import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.update
import calderel.MlKitImageAnalyzer

class CameraBindRunnable(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: QrScanViewModel,
    private val vibrator: Vibrator,
    private val activity: Activity?
) : Runnable {
    override fun run() {
        // This runs as the future's listener, so get() does not wait here; a failed future throws
        // at this call.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        // Each new request replaces the previous one, so the viewfinder always draws the latest
        // surface.
        preview.setSurfaceProvider { newSurfaceRequest ->
            viewModel._uiState.update { it.copy(surfaceRequest = newSurfaceRequest) }
        }

        val imageAnalysis = ImageAnalysis.Builder().build()
        val analysisExecutor = Executors.newSingleThreadExecutor()
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                analysisExecutor.shutdown()
            }
        })
        val barcodeAnalyzer: ImageAnalysis.Analyzer = MlKitImageAnalyzer(
            { barcodes -> barcodes.firstOrNull()?.rawValue?.let { qrCode: String ->
                viewModel.scanResult = qrCode
                // One 100 ms pulse at the default strength confirms the scan.
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                // The same "QRCODE" key carries an exception on the view model's error path, so
                // callers tell the two apart by result code.
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("QRCODE", qrCode))
                activity?.finish()
            } },
            { }
        )
        imageAnalysis.setAnalyzer(analysisExecutor, barcodeAnalyzer)

        // Clearing earlier bindings lets a repeated startScanner call bind the camera afresh.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            imageAnalysis
        )
    }
}
