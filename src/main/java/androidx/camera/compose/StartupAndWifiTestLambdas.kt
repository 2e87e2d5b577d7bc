package androidx.camera.compose

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class StartupAndWifiTestLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The start screens' exit transition: the screen slides out to the left in 300 ms.
            18 -> slideOutHorizontally(tween(300)) { fullWidth -> -fullWidth }
            // WifiTestFileReader: no saved Wi-Fi test for the line (the file is missing or unreadable).
            19 -> asyncstate.Empty
            else -> throw IllegalArgumentException("StartupAndWifiTestLambdas kind $kind")
        }
    }
}
