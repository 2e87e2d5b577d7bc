package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Each of [permissions] with whether the app holds it now. */
fun checkPermissions(context: Context, vararg permissions: String): Map<String, Boolean> =
    permissions.associateWith { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
