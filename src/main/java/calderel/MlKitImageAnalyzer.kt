/*
 * Feeds camera analysis frames to an ML Kit barcode scanner and passes the results or errors to
 * the two callbacks given at construction. Each frame is scanned asynchronously, and it is closed
 * once the scan finishes, whether the scan succeeds or fails.
 */
package calderel

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class MlKitImageAnalyzer(
    val onBarcodesDetected: (List<Barcode>) -> Unit,
    val onFailure: (Exception) -> Unit
) : ImageAnalysis.Analyzer {
    val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient()

    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // The frame's rotation is passed along so ML Kit scans the image upright, not in the
            // raw sensor orientation.
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes -> onBarcodesDetected(barcodes) }
                .addOnFailureListener { exception -> onFailure(exception) }
                // The frame must be released so the analyzer receives the next one
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}
