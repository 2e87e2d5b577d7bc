/*
 * Holds one tab's label and the drawable resource IDs for its selected and unselected icons.
 */
package navigation

data class BottomNavItem(
    val label: String,
    val iconSelected: Int,
    val iconUnselected: Int
)
