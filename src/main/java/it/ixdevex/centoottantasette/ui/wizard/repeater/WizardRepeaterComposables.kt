/*
 * Builds one long, vertically scrolling wizard page of repeater set-up guidance from string,
 * drawable, colour and font resources. The page is a fixed sequence of sections: intro
 * illustrations, two numbered three-step blocks, a note, a products link, a short list and two
 * product rows. Its only output is the finish callback, which gets a different integer from each
 * tappable row: 0 and 1 from the two step blocks, 2 from the products row, and 3 and 4 from the
 * product rows. ImageWithCaption and CaptionedIllustration draw the recurring image-and-caption
 * sections and share the PaddingStandard inset. The only state kept is the scroll position.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import theme.AppTypography
import theme.LocalAppColors
import theme.LocalAppDimensions
import theme.LocalAppTypography
import theme.appColors
import theme.appTypography
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.highlight
import it.ixdevex.centoottantasette.utils.highlightAllWithFont
import it.ixdevex.centoottantasette.utils.highlightWithFont

/**
 * Used only by the two helper composables; WizardRepeaterContent writes its 16 dp paddings inline,
 * so changing this value does not move those.
 */
private val PaddingStandard = 16.dp

/**
 * Lays out the whole page in one scrolling column; each tappable row calls finish with its own
 * fixed index, and the caller decides what that index opens.
 */
@Composable
fun WizardRepeaterContent(modifier: Modifier = Modifier, finish: (nextScreen: Int) -> Unit) {
    // String resource IDs for the short list near the end, shown in this order; the list size also
    // sets that list's maximum height, at 200 dp per entry.
    val stepLabels = listOf(
        R.string.wizard_repeater_main_label5a2,
        R.string.wizard_repeater_main_label5a3,
        R.string.wizard_repeater_main_label5a4
    )
    // The Box takes the caller's size, which gives the scrolling Column below a bounded viewport
    // to scroll within.
    Box(modifier = modifier.fillMaxSize()) {
        // wrapContentHeight lets the Column grow to its full content height, and verticalScroll
        // shows it through the Box. rememberScrollState is saveable, so the offset survives
        // recomposition and configuration changes.
        Column(
            modifier = Modifier.wrapContentHeight().verticalScroll(rememberScrollState(), enabled = true)
        ) {
            // The quoted phrase is passed as the substring for highlightWithFont to mark in the
            // resolved string, with the medium font applied to it; the result is the
            // AnnotatedString that CaptionedIllustration expects.
            CaptionedIllustration(
                highlightWithFont(
                    stringResource(R.string.wizard_repeater_main_label1),
                    "ripetitori Wi-Fi",
                    Font(R.font.timsans_medium)
                ),
                painterResource(R.drawable.wizard_rpt_inst_1)
            )
            // The caller's style is built by two successive copies, the colour first and then the
            // large line height; ImageWithCaption still draws the text in white.
            ImageWithCaption(
                R.color.wizard_repeater_background1,
                painterResource(R.drawable.wizard_rpt_inst_2),
                highlightWithFont(
                    stringResource(R.string.wizard_repeater_main_label2),
                    "posizione intermedia",
                    Font(R.font.timsans_medium)
                ),
                appTypography().title.regular
                    .copy(color = LocalAppColors.current.text.inverse)
                    .copy(lineHeight = LocalAppDimensions.current.lineHeightLarge)
            )
            // FillWidth scales the drawable to the full screen width and keeps its aspect ratio,
            // so the strip's height follows the image's proportions.
            Image(
                painter = painterResource(R.drawable.wave_blue_to_ligth_blue_background),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // First numbered block. The background is drawn before the padding, so the colour also
            // fills the 16 dp inset around the steps.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.wizard_repeater_background2))
                    .padding(16.dp)
                    .wrapContentHeight()
            ) {
                // Step numbers are plain large bold text and not a list, so renumbering or adding
                // a step means editing these literals.
                Text(text = "1", color = Color.White, fontSize = 38.sp, fontWeight = FontWeight.Bold)
                Text(
                    text = stringResource(R.string.wizard_repeater_instruction_a_label1),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = appTypography().body.regular
                )
                // The 24 dp top padding separates each step from the text before it; the second
                // block below uses 16 dp instead.
                Text(
                    text = "2",
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                ConstraintLayout {
                }
                // Secondary note for step 2, in the cyan colour resource and the smaller caption
                // style.
                Text(
                    text = stringResource(R.string.wizard_repeater_instruction_a_label2c),
                    color = colorResource(id = R.color.wizard_text_cyan),
                    style = appTypography().caption.regular
                )
                Text(
                    text = "3",
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // The clickable modifier covers the whole Row, so tapping either the text or the
                // arrow calls finish(0).
                Row(modifier = Modifier.clickable { finish(0) }) {
                    // The text takes 90% of the Row's maximum width and the icon gets what is
                    // left. For example, on a 328 dp row the text gets 295.2 dp.
                    Text(
                        text = stringResource(R.string.wizard_repeater_instruction_a_label3a),
                        modifier = Modifier.fillMaxWidth(0.9f),
                        color = Color.White,
                        style = appTypography().body.regular
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = Color.White
                    )
                }
                // highlight marks the literal substring in the resolved string, so that substring
                // has to appear exactly in the resource text.
                Text(
                    text = highlight(stringResource(R.string.wizard_repeater_instruction_a_label3b), "reset"),
                    color = colorResource(id = R.color.wizard_text_cyan),
                    style = appTypography().caption.regular
                )
            }
            // Second intro section. This call uses highlight without a font, unlike the first
            // CaptionedIllustration.
            CaptionedIllustration(
                highlight(
                    stringResource(R.string.wizard_repeater_main_label_illustration),
                    "ripetitore Wi-Fi EasyMesh"
                ),
                painterResource(R.drawable.wizard_rpt_mesh_illustration)
            )
            // The caption uses the medium caption style, and ImageWithCaption draws it in white on
            // the third background colour.
            ImageWithCaption(
                R.color.wizard_repeater_background3,
                painterResource(R.drawable.wizard_rpt_inst_3),
                highlight(stringResource(R.string.wizard_repeater_main_label3), "EasyMesh"),
                appTypography().caption.medium
            )
            Image(
                painter = painterResource(R.drawable.wave_green_background),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Second numbered block, in green text on its own background, with 16 dp between
            // steps.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.wizard_repeater_background4))
                    .padding(16.dp)
                    .wrapContentHeight()
            ) {
                Text(
                    text = "1",
                    color = colorResource(id = R.color.wizard_text_green),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // Each step's highlighted phrase is a literal that must match the resource text
                // for highlight to mark it.
                Text(
                    text = highlight(
                        stringResource(R.string.wizard_repeater_instruction_b_label1),
                        "vicino al modem"
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.wizard_text_green),
                    style = appTypography().body.regular
                )
                Text(
                    text = "2",
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(id = R.color.wizard_text_green),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = highlight(
                        stringResource(R.string.wizard_repeater_instruction_b_label2),
                        "sposta il ripetitore nel luogo desiderato"
                    ),
                    color = colorResource(id = R.color.wizard_text_green),
                    style = appTypography().body.regular
                )
                Text(
                    text = "3",
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(id = R.color.wizard_text_green),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // Tapping anywhere in this row calls finish(1). The weights split the width 5:1;
                // for example, 300 dp gives 250 dp of text and 50 dp of icon.
                Row(modifier = Modifier.clickable { finish(1) }) {
                    Text(
                        text = highlight(
                            stringResource(R.string.wizard_repeater_instruction_b_label3),
                            "Verifica la configurazione della rete EasyMesh"
                        ),
                        modifier = Modifier.weight(5f),
                        color = colorResource(id = R.color.wizard_text_green),
                        style = appTypography().body.regular
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = "",
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        tint = appColors().icon.primary
                    )
                }
            }
            // Fixed 16 dp gap between the green block and the note block.
            Spacer(modifier = Modifier.height(16.dp))
            // Note block. It has no wrapContentHeight, but the Column still sizes to its content
            // inside the scroll.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.wizard_repeater_background5))
                    .padding(16.dp)
            ) {
                // highlightAllWithFont receives all three substrings with the medium font. The
                // style comes from the AppTypography object here, while the other texts use
                // appTypography().
                Text(
                    text = highlightAllWithFont(
                        stringResource(R.string.wizard_repeater_main_label4a),
                        listOf("Nota", "EasyMesh", "cavo Ethernet"),
                        Font(R.font.timsans_medium)
                    ),
                    color = Color.White,
                    style = AppTypography.Caption.small
                )
                Image(
                    painter = painterResource(R.drawable.wizard_rpt_inst_4),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The medium line height is added on top of the small caption style for the longer
                // note text.
                Text(
                    text = stringResource(R.string.wizard_repeater_main_label4b),
                    color = Color.White,
                    style = appTypography().caption.small
                        .copy(lineHeight = LocalAppDimensions.current.lineHeightMedium)
                )
                // Adds 24 dp under the note text, inside the coloured background.
                Spacer(modifier = Modifier.height(24.dp))
            }
            // The padding comes before clickable in the chain, so the 16 dp start, top and bottom
            // insets lie outside the tappable area that calls finish(2).
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .clickable { finish(2) }
                    .fillMaxWidth()
            ) {
                // The 9:1 weights give the label 90% and the arrow 10% of the width left after the
                // start padding.
                Text(
                    text = stringResource(R.string.wizard_repeater_products_label),
                    modifier = Modifier.weight(9f),
                    color = colorResource(id = R.color.wizard_devices_background5),
                    style = AppTypography.Label.regular
                )
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                    contentDescription = "",
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    tint = appColors().icon.primary
                )
            }
            // Padding order is start, top, end, bottom, so the right inset is 8 dp and the other
            // sides are 16 dp.
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.wizard_repeater_background6))
                    .padding(16.dp, 16.dp, 8.dp, 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.wizard_repeater_main_label5a),
                    fontWeight = FontWeight.Bold,
                    style = AppTypography.Label.regular
                )
                // Bounded height so the list can sit inside the scrolling column
                LazyColumn(modifier = Modifier.heightIn(0.dp, (stepLabels.size * 200).dp)) {
                    // One Text per resource ID, in list order, with no keys. With three IDs the
                    // bound above is 3 × 200 = 600 dp, and the list is never taller than that.
                    items(stepLabels) { labelId ->
                        Text(text = stringResource(labelId))
                    }
                }
            }
            // Full-width strip drawn between the list block and the white section below.
            Image(
                painter = painterResource(R.drawable.wave_yellow_background),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // White section with explanatory text, an image and a closing caption; none of it is
            // tappable.
            Column(modifier = Modifier.background(Color.White)) {
                Text(
                    text = stringResource(R.string.wizard_repeater_main_label5b),
                    modifier = Modifier.padding(16.dp),
                    style = appTypography().label.regular
                        .copy(lineHeight = LocalAppDimensions.current.lineHeightLarge)
                )
                // Full-width image with no padding, so it spans the screen edge to edge, unlike
                // the texts around it.
                Image(
                    painter = painterResource(R.drawable.wizard_rpt_inst_5),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The quoted phrase must appear in the resolved string for highlight to mark it.
                Text(
                    text = highlight(
                        stringResource(R.string.wizard_repeater_main_label5c),
                        "quindi ripeti la procedura"
                    ),
                    modifier = Modifier.padding(16.dp),
                    style = appTypography().caption.medium
                )
            }
            // Two product rows with the same layout. Each splits the width 3:4:1 between image,
            // label and arrow, so the label gets half the row.
            Column(modifier = Modifier.padding(16.dp)) {
                // Tapping anywhere in this row calls finish(3). Here too the padding is outside
                // the clickable area.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .clickable { finish(3) }
                ) {
                    Image(
                        painter = painterResource(R.drawable.rptr_sercomm_rp562b),
                        contentDescription = "",
                        modifier = Modifier.weight(3f)
                    )
                    Text(
                        text = stringResource(R.string.wizard_repeater_sercomm_label),
                        modifier = Modifier.weight(4f).align(Alignment.CenterVertically),
                        style = AppTypography.Body.small
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = "",
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        tint = appColors().icon.secondary
                    )
                }
                // Same layout as the row above, but it calls finish(4).
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .clickable { finish(4) }
                ) {
                    Image(
                        painter = painterResource(R.drawable.rptr_technicolor_owa0131),
                        contentDescription = "",
                        modifier = Modifier.weight(3f)
                    )
                    Text(
                        text = stringResource(R.string.wizard_repeater_technicolor_label),
                        modifier = Modifier.weight(4f).align(Alignment.CenterVertically),
                        style = AppTypography.Body.small
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                        contentDescription = "",
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        tint = appColors().icon.secondary
                    )
                }
            }
            // The background follows height, so the final 16 dp gap is painted white.
            Spacer(modifier = Modifier.height(16.dp).background(Color.White))
        }
    }
}

// Image with caption on a coloured background
@Composable
fun ImageWithCaption(
    backgroundColor: Int,
    painter: Painter,
    text: AnnotatedString,
    textStyle: TextStyle
) {
    // backgroundColor is a colour resource ID resolved with colorResource, not an ARGB value. The
    // image sits above the text, and both are inset by PaddingStandard on the coloured background.
    Column(
        modifier = Modifier.background(colorResource(id = backgroundColor)).padding(PaddingStandard)
    ) {
        // fillMaxWidth(1f) fills the width left inside the padding, and FillWidth keeps the
        // image's aspect ratio.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )
        // The explicit white colour takes precedence over any colour in textStyle; the caller's
        // style still sets size, weight and line height.
        Text(
            text = text,
            color = Color.White,
            style = textStyle
        )
    }
}

// Caption above an illustration
@Composable
fun CaptionedIllustration(
    text: AnnotatedString,
    painter: Painter
) {
    // Caption above the image, both inset by PaddingStandard; no background is drawn.
    Column(
        modifier = Modifier.padding(PaddingStandard)
    ) {
        // Black text in the large body style, with the medium line height from the app dimensions.
        Text(
            text = text,
            color = Color.Black,
            style = LocalAppTypography.current.body.large
                .copy(lineHeight = LocalAppDimensions.current.lineHeightMedium)
        )
        // Scaled to the padded width; its height follows the drawable's aspect ratio.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )
    }
}
