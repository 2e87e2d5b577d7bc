/*
 * Composes the scan screen. On first show it requests camera and location permissions, and it
 * starts the scanner only if the camera is granted. The viewfinder appears once a surface request
 * reaches the UI state. Popup and UI state are collected with lifecycle awareness, so the
 * denied-camera popup is drawn by ViewStateLoader, and its button goes to the view model's
 * handler.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.Manifest
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.compose.CameraXViewfinder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.compose.ui.ViewStateLoader
import it.ixdevex.centoottantasette.model.ui.Popup

@Composable
fun QrScanContent() {
    // viewModel() keeps one instance across recompositions, so the state filled in by the camera
    // callbacks stays in place.
    val viewModel: QrScanViewModel = viewModel()

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This may be null; startScanner and the bind runnable use safe calls on it, so a null
    // activity only skips the vibrate-and-return steps that need it.
    val activity = LocalActivity.current

    // The scanner starts from the permission result, so camera binding waits until the dialog has
    // been answered; without the camera the popup points to the settings instead.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // Only the camera entry is checked, so denied location permissions do not stop scanning.
        if (it[Manifest.permission.CAMERA] == true) viewModel.startScanner(activity, context, lifecycleOwner)
        else viewModel.showPopup(Popup.PCPNG, asFlow = true)
    }

    val popupState = viewModel.popupStateFlow.collectAsStateWithLifecycle()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Ask for the camera and location permissions once, when the screen is first shown
    LaunchedEffect(Unit) {
        cameraPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    // Until the camera binds, surfaceRequest is null and the content slot draws nothing.
    ViewStateLoader(
        loadingState = null,
        state = popupState.value,
        onStateClicked = uiState.value.onPopupButtonClick,
        null
    ) { modifier: Modifier ->
        uiState.value.surfaceRequest?.let { surfaceRequest ->
            CameraXViewfinder(surfaceRequest = surfaceRequest, modifier = modifier)
        }
    }
}
