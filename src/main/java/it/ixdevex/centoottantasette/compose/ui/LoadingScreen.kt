/*
 * Full-screen overlay that covers its parent with a background color and swallows every tap. When
 * visible is true, it centers a looping Lottie spinner above a message. The animation is loaded
 * from the app's assets by path, so the spinner appears only once that composition has been
 * parsed.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import it.ixdevex.centoottantasette.compose.ui.theme.LocalAppColors
import it.ixdevex.centoottantasette.compose.ui.theme.LocalSpacing
import it.ixdevex.centoottantasette.compose.ui.theme.LocalTimTextStyles

@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color = LocalAppColors.current.sectionsColors.loader.background,
    message: String
) {
    // The delegated value is null until the asset has loaded, and LottieAnimation draws nothing
    // for a null composition, so until then only the message shows.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("lottie/tim_loading.json")
    )

    // Overlay intercetta i tap
    val overlayModifier = modifier
        .fillMaxSize()
        .background(color = color, shape = RectangleShape)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {}
        )

    // The clickable in overlayModifier has an empty handler and no indication, so it consumes taps
    // and nothing beneath reacts. Because visible gates only the column, the color and the tap
    // blocking stay even when visible is false.
    Box(modifier = overlayModifier, contentAlignment = Alignment.Center) {
        if (visible) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bottom padding is applied after width and height, so it falls inside that
                // fixed box and shrinks the drawn area rather than adding space below it.
                val dimensions = LocalSpacing.current
                // Spinner
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .width(dimensions.lottieWidth)
                        .height(dimensions.lottieHeight)
                        .padding(bottom = dimensions.paddingVertical),
                    speed = 0.8f,
                    iterations = LottieConstants.IterateForever,
                    contentScale = ContentScale.Crop,
                )

                // The message sits directly under the spinner in the column and uses the theme's
                // overline style.
                Text(
                    text = message,
                    style = LocalTimTextStyles.current.timSans.overlineStyle(),
                )
            }
        }
    }
}
