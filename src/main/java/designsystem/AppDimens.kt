package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the FWA wizard's components: the result badge's padding. */
class AppDimens(
    val badgeVerticalPadding: Dp = 4.dp,
    val badgeHorizontalPadding: Dp = 12.dp,
)

val LocalAppDimens = staticCompositionLocalOf { AppDimens() }

/** The provided sizes. */
@Composable
fun appDimens(): AppDimens = LocalAppDimens.current

/** Label styles: small is the result badge's white bold text. */
class AppLabels(
    val small: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color.White),
)

/** The FWA wizard's text styles. */
class AppTypography(
    val labels: AppLabels = AppLabels(),
)

val LocalAppTypography = staticCompositionLocalOf { AppTypography() }
