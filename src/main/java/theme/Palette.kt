package theme

import androidx.compose.ui.graphics.Color

/** Brand colours that screens name directly (the WiFi Plus header's gradient, left to right). */
object Palette {
    object Brand {
        object WifiPlus {
            val gradientStart = Color(0xFF0033A1)
            val gradientMiddle = Color(0xFF5B2C9F)
            val gradientEnd = Color(0xFFC2185B)
        }
    }
}
