package it.ixdevex.centoottantasette.ui.wizard

import androidx.compose.foundation.lazy.layout.u0_2
import androidx.compose.foundation.pager.j_2

class PageSizeNinetyPercent : j_2 {
    override fun a(measureScope: u0_2, availableSize: Int): Int {
        // Truncates toward zero: an available size of 333 gives 299.7, so 299.
        return (availableSize * 0.9f).toInt()
    }
}
