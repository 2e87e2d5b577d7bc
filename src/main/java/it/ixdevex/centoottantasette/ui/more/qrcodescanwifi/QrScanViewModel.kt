/*
 * Holds the scan screen's state and starts the camera pipeline. startScanner gets the system
 * vibrator, requests the process camera provider and queues a CameraBindRunnable on the main
 * executor for when the provider is ready. That runnable writes surface requests into _uiState and
 * the scanned text into scanResult. A setup exception, or a canceled or failed module install
 * reported to ModuleInstallListener, ends the activity through finishWithError. Popup button
 * clicks hide the popup and finish the activity.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import util.LinkPresenter

class QrScanViewModel : BaseViewModel() {

    /**
     * Internal so CameraBindRunnable can update it, while the UI only reads the StateFlow view.
     */
    internal val _uiState = MutableStateFlow(Data())
    val uiState: StateFlow<Data> = _uiState.asStateFlow()

    /**
     * Starts empty and is set from the analyzer callback when a code is read.
     */
    var scanResult = ""

    init {
        initData()
    }

    private fun initData() {
        // Replaces the default Data so popup clicks reach the real handler instead of the default
        // no-op lambda.
        _uiState.value = Data(onPopupButtonClick = ::onPopupButtonClick)
    }

    private fun onPopupButtonClick(context: Context, identifier: String, data: Any?) {
        hidePopup()
        (context as Activity).finish()
        // Only the "permission" identifier also passes the context to LinkPresenter.openSettings,
        // after the finish call.
        if (identifier == "permission") LinkPresenter.openSettings(context)
    }

    /**
     * VIBRATOR_SERVICE is deprecated from API 31, which the else branch still uses on older
     * devices.
     */
    @Suppress("DEPRECATION")
    fun startScanner(activity: Activity?, context: Context, lifecycleOwner: LifecycleOwner) {
        try {
            val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

            // The listener runs on the main executor because CameraX binds use cases on the main
            // thread.
            cameraProviderFuture.addListener(
                CameraBindRunnable(
                    cameraProviderFuture, lifecycleOwner, this,
                    vibrator, activity
                ),
                ContextCompat.getMainExecutor(context)
            )
        } catch (e: Exception) {
            // This catch covers only the synchronous setup; failures inside the runnable happen
            // later and are not caught here.
            finishWithError(activity, e)
        }
    }

    data class Data(
        val surfaceRequest: SurfaceRequest? = null,
        val onPopupButtonClick: (Context, String, Any?) -> Unit = { _, _, _ -> }
    )

    /**
     * Inner so it can call startScanner. It unregisters itself after the canceled, failed or
     * completed states, and it ignores all other states.
     */
    inner class ModuleInstallListener(
        private val activity: Activity?,
        private val context: Context,
        private val lifecycleOwner: LifecycleOwner,
        private val installClient: ModuleInstallClient
    ) : InstallStatusListener {
        override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
            when (update.installState) {
                // canceled or failed
                3, 5 -> {
                    finishWithError(
                        activity,
                        Exception(
                            "Error installing module. State: " + update.installState + ", ErrorCode: " + update.errorCode
                        )
                    )
                    installClient.unregisterListener(this)
                }

                // completed
                4 -> {
                    // Once the install completes, the scanner setup reruns with the same activity,
                    // context and lifecycle owner.
                    startScanner(activity, context, lifecycleOwner)
                    installClient.unregisterListener(this)
                }
            }
        }
    }

    companion object {

        // Hands the failure back to the caller with result code 11 and closes the screen
        private fun finishWithError(activity: Activity?, e: Exception) {
            val intentData = Intent()
            // The exception is stored under the key that holds the scanned text on success; result
            // code 11 marks it as an error.
            intentData.putExtra("QRCODE", e)
            activity?.setResult(11, intentData)
            activity?.finish()
        }
    }
}
