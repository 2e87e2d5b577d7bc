/*
 * Draws a wizard section that shows two install options side by side in a column: a filled box
 * holds a title, an intro line and two `WizardFwaCard` instances. The first card uses the default
 * `isFwaIndoor = true` and the second passes false. That flag drives every choice inside a card:
 * heading text, subtitle, drawable, illustration height, description title and body. Spacing,
 * colours, font sizes and text styles all come from composition locals, so both composables must
 * run inside a composition that provides `LocalSpacing`, `LocalAppColors`, `LocalTextStyles` and
 * `LocalFontSize`.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalFontSize
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.getSpacing

/**
 * The caller's modifier goes only on the outer Box, so any size the caller sets frames the painted
 * section background.
 */
@Composable
fun WizardFwaOutdoorVsIndoorSection(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(LocalAppColors.current.background.wizard.section.fill)
    ) {
        val spacing = LocalSpacing.current
        // Padding is applied inside the background box, so the fill reaches the section edges
        // while the content is inset.
        Column(modifier = Modifier.padding(spacing.contentPadding)) {
            Text(
                text = stringResource(id = R.string.wizard_fwa_conf_simulata_title),
                style = LocalTextStyles.current.headings.sectionTitle(),
            )
            Text(
                text = stringResource(id = R.string.wizard_fwa_general_intro_title),
                style = LocalTextStyles.current.intro.text(),
            )
            // Call order fixes the layout: the card with the default indoor flag always sits above
            // the one built with false.
            WizardFwaCard()
            WizardFwaCard(isFwaIndoor = false)
            Spacer(modifier = Modifier.height(spacing.sectionBottom))
        }
    }
}

/**
 * FlowRow requires the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WizardFwaCard(
    modifier: Modifier = Modifier,
    isFwaIndoor: Boolean = true,
) {
    val spacing = LocalSpacing.current

    // The top padding sits on the modifier outside the Surface shape, so it shows as a gap above
    // the card rather than inside it. The elevation reuses the itemGap dimension.
    Surface(
        modifier = modifier.padding(top = spacing.cardTop),
        shape = RoundedCornerShape(spacing.cornerRadius),
        color = Color.White,
        elevation = spacing.itemGap,
    ) {
        Column(modifier = Modifier.padding(getSpacing().contentPadding)) {
            val cardSpacing = LocalSpacing.current
            // FlowRow moves the heading text to a new line when it does not fit beside the label.
            // While both are on one line, alignByBaseline aligns them on a shared baseline despite
            // their different font sizes.
            FlowRow(
                modifier = Modifier.padding(bottom = cardSpacing.itemGap),
                horizontalArrangement = Arrangement.spacedBy(cardSpacing.itemGap),
            ) {
                Text(
                    text = stringResource(id = R.string.wizard_fwa_install_title),
                    modifier = Modifier.alignByBaseline(),
                    style = LocalTextStyles.current.body.label().copy(color = LocalAppColors.current.text.primary),
                )
                // The heading reuses the image alt strings, so the visible heading and the image's
                // contentDescription always match.
                val headText = if (isFwaIndoor) {
                    stringResource(id = R.string.wizard_fwa_indoorimg_alt)
                } else {
                    stringResource(id = R.string.wizard_fwa_outdoorimg_alt)
                }
                Text(
                    text = buildAnnotatedString {
                        append(headText)
                        // The part before the first "d" is highlighted, the rest keeps the primary color
                        addStyle(
                            SpanStyle(color = LocalAppColors.current.text.highlight),
                            0,
                            headText.indexOf("d"),
                        )
                        // The end index `length` is the builder's current length, which equals the
                        // length of headText because it is the only text appended. For a text
                        // "abdc", indexOf gives 2: characters 0–1 get the highlight colour and
                        // characters 2–3 get the primary colour.
                        addStyle(
                            SpanStyle(color = LocalAppColors.current.text.primary),
                            headText.indexOf("d"),
                            length,
                        )
                    },
                    modifier = Modifier.alignByBaseline(),
                    style = LocalTextStyles.current.headings.cardTitle().copy(fontSize = LocalFontSize.current.headline),
                )
            }
            Text(
                text = stringResource(
                    id = if (isFwaIndoor) {
                        R.string.wizard_fwa_subtitle_indoor
                    } else {
                        R.string.wizard_fwa_subtitle_outdoor
                    },
                ),
                style = LocalTextStyles.current.details.subtitle(),
            )
            // Width and height are set before the vertical padding, so the padding eats into the
            // chosen height. The drawable is drawn in that height minus twice contentPadding.
            Image(
                painter = painterResource(if (isFwaIndoor) R.drawable.img_obj_wk_indoor else R.drawable.img_obj_wk_outdoor),
                contentDescription = stringResource(
                    id = if (isFwaIndoor) R.string.wizard_fwa_indoorimg_alt else R.string.wizard_fwa_outdoorimg_alt,
                ),
                modifier = Modifier
                    .width(cardSpacing.illustrationWidth)
                    .height(
                        if (isFwaIndoor) cardSpacing.indoorIllustrationHeight else cardSpacing.outdoorIllustrationHeight
                    )
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = cardSpacing.contentPadding),
            )
            Text(
                text = stringResource(
                    id = if (isFwaIndoor) {
                        R.string.wizard_fwa_description_indoor_title
                    } else {
                        R.string.wizard_fwa_description_outdoor_title
                    },
                ),
                modifier = Modifier.padding(bottom = cardSpacing.itemGap),
                style = LocalTextStyles.current.details.title().copy(color = LocalAppColors.current.text.secondary),
            )
            // Despite its name, this value is a plain String. Styling is added only when it is
            // wrapped below.
            val annotated = stringResource(
                id = if (isFwaIndoor) {
                    R.string.wizard_fwa_description_indoor_body
                } else {
                    R.string.wizard_fwa_description_outdoor_body
                },
            )
            // Both branches produce an AnnotatedString, so a single Text call can render either
            // one. Only the indoor body gets a span.
            val bodyText = if (isFwaIndoor) {
                // The text from "Il" up to ":" is drawn with the custom font
                val fontRange = annotated.indexOf("Il")..annotated.indexOf(":")
                // Font takes a font resource id here, and FontFamily wraps this single font for
                // the span.
                val font = Font(2131296257)
                buildAnnotatedString {
                    append(annotated)
                    addStyle(
                        SpanStyle(fontFamily = FontFamily(font)),
                        fontRange.first,
                        fontRange.last,
                    )
                }
            } else {
                buildAnnotatedString {
                    append(annotated)
                }
            }
            // The paragraph style supplies the base look. The span only overrides the font family
            // inside its range, so size and colour still come from this style.
            Text(
                text = bodyText,
                style = LocalTextStyles.current.body.paragraph(),
            )
        }
    }
}
