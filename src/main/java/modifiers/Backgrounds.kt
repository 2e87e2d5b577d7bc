package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import theme.LocalAppColors
import theme.LocalSpacing

/** A card's surface: the theme's surface colour with the small corner radius. */
fun Modifier.cardBackground(): Modifier =
    composed {
        val shape = RoundedCornerShape(LocalSpacing.current.small)
        clip(shape).background(LocalAppColors.current.defaults.surface, shape)
    }

/** A box with rounded corners on the theme's surface colour; the content is clipped to them. */
fun Modifier.roundedBackground(): Modifier =
    composed {
        val shape = RoundedCornerShape(LocalSpacing.current.medium)
        clip(shape).background(LocalAppColors.current.defaults.surface, shape)
    }
