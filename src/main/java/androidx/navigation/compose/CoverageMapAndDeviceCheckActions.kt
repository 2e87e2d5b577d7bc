package androidx.navigation.compose

import android.content.Context
import android.content.Intent
import android.os.Build
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import java.io.File

/**
 * App lambdas that R8 merged into one class, selected by [kind], on the captured [context]:
 * 1 = the startup device check (true when the device looks rooted), 2 = open the coverage map
 * editor (the floor-plan edit action).
 */
class CoverageMapAndDeviceCheckActions(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }
        else -> context.startActivity(Intent(context, CoverageMapActivity::class.java))
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su",
        )
    }
}
