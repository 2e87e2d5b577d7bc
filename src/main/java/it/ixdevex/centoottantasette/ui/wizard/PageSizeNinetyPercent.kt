/*
 * Gives each pager page 90% of the available main-axis size and ignores page spacing, so 1000 px
 * yields 900.
 */
package it.ixdevex.centoottantasette.ui.wizard

import androidx.compose.ui.unit.Density
import androidx.compose.foundation.pager.PageSize

class PageSizeNinetyPercent : PageSize {
    override fun Density.calculateMainAxisPageSize(availableSize: Int, pageSpacing: Int): Int {
        return (availableSize * 0.9f).toInt()
    }
}
