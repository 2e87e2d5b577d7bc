package connection

import androidx.annotation.DrawableRes

/** The bar under a modem screen: the line shown, how the modem was reached and when it was last read. */
data class BottomConnectedData(
    val cli: String,
    @DrawableRes val accessTypeIcon: Int,
    val lastAccessed: String
)
