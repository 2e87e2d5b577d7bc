package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.ixdevex.centoottantasette.compose.TimSans

/**
 * The theme as one value (colours, typography and texts by screen), as the line selection, the
 * device detail, the FWA section and the loading overlay read it.
 */
class AppTheme(
    val colors: Colors = Colors(),
    val typography: Typography = Typography(),
    val strings: Strings = Strings()
) {
    class Colors(
        val background: Color = Color(0xFFF6F6FD),
        val primary: Color = Color(0xFF122AC2)
    )

    class Typography(
        val sectionTitle: TextStyle = TextStyle(
            fontFamily = TimSans,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF1F1F1F)
        )
    )

    class Strings(val home: Home = Home()) {
        class Home(val wizardHelp: WizardHelp = WizardHelp)

        /** The texts of the home's wizard help rows. */
        object WizardHelp
    }
}

val LocalAppTheme = staticCompositionLocalOf { AppTheme() }
