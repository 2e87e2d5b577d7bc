package app.theme

import androidx.compose.foundation.lazy.staggeredgrid.m0_2
import androidx.compose.runtime.o3_2

object GridDefaults {

    val LocalGridState = o3_2(m0_2(5))

}
