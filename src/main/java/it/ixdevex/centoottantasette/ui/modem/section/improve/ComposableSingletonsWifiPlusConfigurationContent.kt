/*
 * Defines one top-level composable lambda that draws the drop-down arrow drawable as a Material
 * Icon with a fixed content description.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.R

internal val dropDownArrowIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.arrow_down_icon),
        "Drop-Down Arrow"
    )
}
