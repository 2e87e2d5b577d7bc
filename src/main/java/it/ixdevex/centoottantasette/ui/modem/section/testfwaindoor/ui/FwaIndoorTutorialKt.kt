/*
 * Renders a tutorial on where to place the modem: a centred title, three numbered steps, a schema
 * image and a closing hint. Each step draws its number in a highlight-coloured circle and styles
 * part of its text by a character range chosen from the step number. buildStyledText applies the
 * highlight colour to that range through highlightsRange. The ranges are fixed indices that line
 * up with the step texts passed in by TutorialContent, so changing those texts means updating the
 * ranges too.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.toAnnotatedString
import it.ixdevex.centoottantasette.utils.highlightsRange
import theme.LocalAppTypography
import theme.LocalBrandColors
import theme.LocalDimensions
import theme.LocalFontSizes

/**
 * The row takes 90% of the width, and its items are top-aligned so a multi-line step keeps its
 * number level with the first line.
 */
@Composable
fun StepItem(
    modifier: Modifier = Modifier,
    stepNumber: Int,
    text: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth(0.9f)
            .padding(vertical = LocalDimensions.current.spacingSmall),
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacingSmall),
        verticalAlignment = Alignment.Top
    ) {
        // The circle's diameter is spacingLarge, and wrapContentHeight lets the digit keep its own
        // height while it is centred vertically inside that fixed size.
        Text(
            modifier = Modifier
                .size(LocalDimensions.current.spacingLarge)
                .background(
                    color = LocalBrandColors.current.palette.highlight,
                    shape = CircleShape
                )
                .wrapContentHeight(),
            text = stepNumber.toString(),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.label.bold
        )

        // Each step highlights its own leading words
        val styledText = when (stepNumber) {
            // The range 0..19 covers the first 20 characters of the step text.
            1 -> buildStyledText(text, 0..19)
            2 -> {
                val highlighted = buildStyledText(text, 0..9)
                // The bold span is layered over the highlighted text, and boldRange.last is passed
                // as addStyle's exclusive end, so indices 22 to 35 (14 characters) are styled.
                val boldRange = 22..36
                val highlightColor = LocalBrandColors.current.palette.highlight
                // The bold face is wrapped in a single-font FontFamily so the span can use it.
                val boldFont = Font(R.font.timsans_bold)
                buildAnnotatedString {
                    // Appending an AnnotatedString keeps its existing spans, so the 0..9 highlight
                    // survives under the added style.
                    append(highlighted)
                    addStyle(
                        SpanStyle(color = highlightColor, fontFamily = FontFamily(boldFont)),
                        boldRange.first,
                        boldRange.last
                    )
                }
            }
            // Unlike the other steps, this range starts at index 2; any step number other than 1
            // to 3 gets unstyled text.
            3 -> buildStyledText(text, 2..7)
            else -> text.toAnnotatedString()
        }

        Text(
            text = styledText,
            lineHeight = LocalFontSizes.current.bodyLineHeight,
            style = LocalAppTypography.current.body.regular
        )
    }
}

@Composable
fun buildStyledText(input: String, range: IntRange): AnnotatedString = input.highlightsRange(
    range,
    color = LocalBrandColors.current.palette.highlight
)

/**
 * Full-screen column on the brand background, with all children centred horizontally.
 */
@Composable
fun TutorialContent(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = LocalBrandColors.current.palette.background)
            .padding(top = LocalDimensions.current.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Starts from the large title style, then overrides the font size and sets the colour to
        // white.
        Text(
            text = "Trova la posizione migliore per il modem FWA",
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .padding(bottom = LocalDimensions.current.spacingExtraLarge),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.title.large
                .copy(fontSize = LocalFontSizes.current.titleFontSize)
                .copy(color = Color.White)
        )

        // The step numbers must stay 1 to 3 to get the matching highlights in StepItem.
        StepItem(
            stepNumber = 1,
            text = "Posiziona e accendi il modem in una stanza (preferibilmente vicino ad una finestra)"
        )

        StepItem(
            stepNumber = 2,
            text = "Collegati al modem ed esegui il test nella stanza selezionata"
        )

        StepItem(
            stepNumber = 3,
            text = "L'esito del test indica se la posizione scelta \u00e8 adeguata"
        )

        // The image has a null contentDescription, so accessibility services treat it as
        // decorative.
        Image(
            painter = painterResource(R.drawable.img_test_fwa_tutorial_schema),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    top = LocalDimensions.current.spacingMedium,
                    bottom = LocalDimensions.current.spacingExtraLarge
                )
                .size(LocalDimensions.current.tutorialImageSize)
        )

        Text(
            text = "Ripeti il test in altre stanze per trovare la posizione ottimale",
            modifier = Modifier.fillMaxWidth(0.9f),
            style = LocalAppTypography.current.body.regular
        )
    }
}
