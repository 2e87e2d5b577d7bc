package o1

import androidx.compose.ui.graphics.vector.ImageVector

/** The "Filled.Visibility" icon once built (c0_2 kind 4 builds it on first use and keeps it here). */
object f_2 {
    @JvmField
    var a: ImageVector? = null
}

/** The "Filled.VisibilityOff" icon once built (c0_2 kind 4 builds it on first use and keeps it here). */
object g_2 {
    @JvmField
    var a: ImageVector? = null
}
