package app.base.core.lines

import androidx.annotation.DrawableRes
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.LineAssistanceStatus

/** The diagnosis screen's light for a service status: red, green, yellow, else grey. */
@DrawableRes
fun lightStatusIcon(status: LineAssistanceStatus.LightStatus?): Int = when (status) {
    LineAssistanceStatus.LightStatus.ROSSO -> R.drawable.ic_mdm_red
    LineAssistanceStatus.LightStatus.VERDE -> R.drawable.ic_mdm_green
    LineAssistanceStatus.LightStatus.GIALLO -> R.drawable.ic_mdm_yellow
    else -> R.drawable.ic_mdm_grey
}
