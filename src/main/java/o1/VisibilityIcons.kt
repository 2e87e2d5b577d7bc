package o1

import androidx.compose.ui.graphics.vector.ImageVector

/** The "Filled.Visibility" icon once built (c0_2 kind 4 builds it on first use and keeps it here). */
object VisibilityIconCache {
    @JvmField
    var icon: ImageVector? = null
}

/** The "Filled.VisibilityOff" icon once built (c0_2 kind 4 builds it on first use and keeps it here). */
object VisibilityOffIconCache {
    @JvmField
    var icon: ImageVector? = null
}
