/*
 * Shows one video full-screen on black, forcing landscape and hiding the system bars while
 * composed. The first orientation is remembered and restored on disposal. A SystemBarsController
 * returned from an effect shows the bars again when the screen leaves composition. The player view
 * itself comes from VideoViewFactory, given the lifecycle owner and video id.
 */
package app.ui2

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun VideoScreen(modifier: Modifier, videoId: String) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The cast throws if the composition's context is not an Activity.
    val window = (context as Activity).window
    // Remembered on first composition, before landscape is requested, so it holds the orientation
    // to return to.
    val originalOrientation = remember { activity?.requestedOrientation }
    // Set screen to landscape when the VideoScreen is composed
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    DisposableEffect(Unit) {
        onDispose {
            // Skips restoring when the activity is being recreated for a configuration change,
            // such as the rotation this screen causes.
            if (activity?.isChangingConfigurations != true) originalOrientation?.let { activity?.requestedOrientation = it }
        }
    }
    // Enter immersive mode when the VideoScreen is composed
    SideEffect {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        // Immersive mode will automatically show/hide bars upon user interaction
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    DisposableEffect (Unit) {
        // Its dispose runs when this screen leaves composition, making both bars visible.
        SystemBarsController(window)
    }
    Box(
        modifier = modifier
            .background(Color.Black, RectangleShape)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A new factory is made on each recomposition, but AndroidView calls its factory only when
        // first creating the view.
        val viewFactory = VideoViewFactory(
            lifecycleOwner,
            videoId
        )
        AndroidView(
            factory = viewFactory,
            modifier = Modifier.fillMaxHeight().matchParentSize()
        )

    }
}
