/*
 * Builds one scrolling help screen in Jetpack Compose that walks through setting up a repeater:
 * two numbered procedures, a note, a product link, a bulleted list, a retry section and two
 * LED-legend links. ColumnImageText and ColumnTextImage are small helpers that lay out a padded
 * image-and-text pair in either order, and the intro blocks of both procedures use them.
 * WizardRepeaterContent stacks every block in one vertically scrolling Column and reads all text,
 * images and colours from Android resources during composition. The screen does no navigation
 * itself. Each tappable row passes a fixed string to the openPath callback, which does nothing by
 * default, so the caller decides what each string opens.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.annotation.ColorRes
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.TextStyles
import it.ixdevex.centoottantasette.utils.highlight
import it.ixdevex.centoottantasette.utils.highlightAllWithFont
import it.ixdevex.centoottantasette.utils.highlightWithFont

/**
 * Draws the image above the text on a solid colour looked up from the resource id. The background
 * modifier comes before padding, so the colour also fills the 16dp inset. The default style is
 * read from TextStyles and LocalAppColors.current at composition time, so callers that pass no
 * style get the themed large title.
 */
@Composable
fun ColumnImageText(
    @ColorRes background: Int,
    painter: Painter,
    text: AnnotatedString,
    style: TextStyle = TextStyles.Title.large.copy(color = LocalAppColors.current.text.primary)
) {
    Column(
        modifier = Modifier
            .background(colorResource(background), RectangleShape)
            .padding(16.dp)
    ) {
        // ContentScale.FillWidth with fillMaxWidth scales the picture to the column's inner width
        // and keeps its aspect ratio, so its height follows the drawable's proportions.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )
        // merge keeps every attribute of the given style and replaces only lineHeight. A
        // caller-supplied style, such as the EasyMesh caption further down, still ends up with
        // 28sp lines.
        Text(
            text = text,
            color = Color.Black,
            style = style.merge(TextStyle(lineHeight = 28.sp))
        )
    }
}

/**
 * Counterpart of ColumnImageText with the text first and the image below. It has no background of
 * its own, and its body style is fixed here instead of being a parameter.
 */
@Composable
fun ColumnTextImage(text: AnnotatedString, painter: Painter) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = text,
            color = Color.DarkGray,
            style = TextStyles.Body.regular.merge(TextStyle(lineHeight = 24.sp))
        )
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * The modifier parameter is applied only to the outer Box. Every clickable row reports through
 * openPath, and the default empty lambda makes all taps no-ops.
 */
@Composable
fun WizardRepeaterContent(openPath: (String) -> Unit = {}, modifier: Modifier = Modifier) {
    // Three string resource ids feed both the bulleted LazyColumn and its height cap, so adding an
    // id here adds a row and raises the cap by 200dp.
    val listItems = listOf(
        R.string.wizard_repeater_step1,
        R.string.wizard_repeater_step2,
        R.string.wizard_repeater_step3
    )
    // The Box takes all the space the caller allows, and the Column inside decides the scrollable
    // content height.
    Box(modifier = modifier.fillMaxSize()) {
        // verticalScroll measures its content with unbounded height. Because of that, the nested
        // lazy list below needs an explicit maximum height.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .verticalScroll(rememberScrollState(), enabled = true)
        ) {
            // highlightWithFont receives the full localised string, a literal phrase and the
            // medium font resource as separate arguments. If the string resource is edited, check
            // that the phrase literal still fits it.
            ColumnTextImage(
                highlightWithFont(
                    stringResource(R.string.wizard_repeater_first),
                    "ripetitori Wi-Fi",
                    Font(R.font.gotham_medium)
                ),
                painterResource(R.drawable.wizard_repeater_1)
            )
            // Positional arguments follow ColumnImageText's order: colour id, painter, text. The
            // style is left at its default here.
            ColumnImageText(
                R.color.wizard_repeater_intro_background,
                painterResource(R.drawable.wizard_repeater_2),
                highlightWithFont(
                    stringResource(R.string.wizard_repeater_second),
                    "posizione intermedia",
                    Font(R.font.gotham_medium)
                )
            )
            // Full-width banner image between the intro and the numbered steps; FillWidth keeps
            // its aspect ratio.
            Image(
                painter = painterResource(R.drawable.cta_connect),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Background is applied before padding, so the step panel's colour covers the 16dp
            // inset around the steps.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_repeater_steps_background))
                    .padding(16.dp)
                    .wrapContentHeight()
            ) {
                // Step numbers are literal strings with an explicit size and weight, not
                // resources, so they read the same in every locale.
                Text(
                    text = "1",
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // The plus operator merges two TextStyles, and any attribute set on the right-hand
                // style overrides the left.
                Text(
                    text = stringResource(R.string.wizard_repeater_mobile),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = TextStyles.Body.regular + TextStyles.Emphasis.plain()
                )
                // The 24dp top padding on steps 2 and 3 separates each step from the content of
                // the previous one.
                Text(
                    text = "2",
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // ConstraintLayout is used here so the diagram can sit beside the first sentence
                // while the label wraps below it.
                ConstraintLayout {
                    // createRefs is destructured into three references, one for each child
                    // constrained below.
                    val (text, image, label) = createRefs()
                    Text(
                        text = stringResource(R.string.wizard_repeater_diagram_start),
                        modifier = Modifier.constrainAs(text) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                        color = Color.Black,
                        style = TextStyles.Body.regular.merge(TextStyles.Emphasis.plain())
                    )
                    Image(
                        painter = painterResource(R.drawable.wizard_repeater_diagram),
                        contentDescription = "",
                        modifier = Modifier.constrainAs(image) {
                            // Linking both top and bottom to the text's edges centres the image
                            // vertically on the text, and the start link places it right after the
                            // text's end.
                            top.linkTo(text.top)
                            start.linkTo(text.end)
                            bottom.linkTo(text.bottom)
                        }
                    )
                    Text(
                        text = stringResource(R.string.wizard_repeater_diagram_end),
                        modifier = Modifier.constrainAs(label) {
                            // The label is anchored under the text and to the parent's start,
                            // independently of the image.
                            top.linkTo(text.bottom)
                            start.linkTo(parent.start)
                        },
                        color = Color.Black,
                        style = TextStyles.Subtitle.regular().merge(TextStyles.Emphasis.plain())
                    )
                }
                // Caption colour comes from a resource instead of the white used for the step
                // texts.
                Text(
                    text = stringResource(R.string.wizard_repeater_modem_web),
                    color = colorResource(R.color.wizard_repeater_secondary_text),
                    style = TextStyles.Caption.small() + TextStyles.Emphasis.strong()
                )
                Text(
                    text = "3",
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // The whole row is the tap target. Its fixed path string is the same one that
                // EasyMesh step 3 sends.
                Row(modifier = Modifier.clickable { openPath("myapp://repeaterwizard/modem/wifi") }) {
                    // fillMaxWidth(0.9f) uses 90% of the row's maximum width. For example, with
                    // 320dp available the text takes 288dp and the arrow gets the remaining 32dp.
                    Text(
                        text = stringResource(R.string.wizard_repeater_firstpoint),
                        modifier = Modifier.fillMaxWidth(0.9f),
                        color = Color.White,
                        style = TextStyles.Body.regular + TextStyles.Emphasis.plain()
                    )
                    // CenterVertically centres the arrow on the text block, even when the text
                    // wraps to several lines.
                    Image(
                        painter = painterResource(R.drawable.arrow_dark),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                // highlight here takes no font argument, unlike the highlightWithFont calls above.
                Text(
                    text = highlight(stringResource(R.string.wizard_repeater_firstpoint_text1), "reset"),
                    color = colorResource(R.color.wizard_repeater_secondary_text),
                    style = TextStyles.Caption.small() + TextStyles.Emphasis.strong()
                )
            }
            // Starts the EasyMesh procedure with the same text-then-image helper used for the
            // first intro.
            ColumnTextImage(
                highlight(stringResource(R.string.wizard_repeater_second_easymesh), "ripetitore Wi-Fi EasyMesh"),
                painterResource(R.drawable.repeater_small)
            )
            // The explicit style is merged with 28sp line height inside ColumnImageText, so only
            // its other attributes come from this argument.
            ColumnImageText(
                R.color.wizard_repeater_easymesh_background,
                painterResource(R.drawable.wizard_repeater_easy),
                highlight(stringResource(R.string.wizard_repeater_easymesh_1), "EasyMesh"),
                TextStyles.Caption.regular() + TextStyles.Emphasis.accent()
            )
            // Second banner image, which separates the EasyMesh intro from its numbered steps.
            Image(
                painter = painterResource(R.drawable.cta3),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // EasyMesh step panel: numbers and texts take their colour from the easymesh text
            // resource, and steps are spaced 16dp apart instead of 24dp.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_repeater_easymesh_steps_background))
                    .padding(16.dp)
                    .wrapContentHeight()
            ) {
                Text(
                    text = "1",
                    color = colorResource(R.color.wizard_repeater_easymesh_text),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = highlight(stringResource(R.string.wizard_repeater_easymesh_router), "vicino al modem"),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.wizard_repeater_easymesh_text),
                    style = TextStyles.Body.regular + TextStyles.Emphasis.plain()
                )
                Text(
                    text = "2",
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(R.color.wizard_repeater_easymesh_text),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // The highlighted phrase is a literal passed beside the resource string, like the
                // other highlight calls.
                Text(
                    text = highlight(
                        stringResource(R.string.wizard_repeater_easymesh_repeater),
                        "sposta il ripetitore nel luogo desiderato"
                    ),
                    color = colorResource(R.color.wizard_repeater_easymesh_text),
                    style = TextStyles.Body.regular + TextStyles.Emphasis.plain()
                )
                Text(
                    text = "3",
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(R.color.wizard_repeater_easymesh_text),
                    fontSize = 38.sp,
                    fontWeight = FontWeight.Bold
                )
                // Weights 5 and 1 split the row into sixths, so on a 300dp row the text gets 250dp
                // and the arrow 50dp.
                Row(modifier = Modifier.clickable { openPath("myapp://repeaterwizard/modem/wifi") }) {
                    Text(
                        text = highlight(
                            stringResource(R.string.wizard_repeater_easymesh_check),
                            "Verifica la configurazione della rete EasyMesh"
                        ),
                        modifier = Modifier.weight(5f),
                        color = colorResource(R.color.wizard_repeater_easymesh_text),
                        style = TextStyles.Body.regular + TextStyles.Emphasis.plain()
                    )
                    Image(
                        painter = painterResource(R.drawable.arrow_easymesh),
                        contentDescription = "",
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
            // 16dp gap between the EasyMesh panel and the note panel.
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_repeater_note_background))
                    .padding(16.dp)
            ) {
                // highlightAllWithFont receives a list of three phrases and one font, instead of
                // the single phrase the other helpers take.
                Text(
                    text = highlightAllWithFont(
                        stringResource(R.string.wizard_repeater_note),
                        listOf("Nota", "EasyMesh", "cavo Ethernet"),
                        Font(R.font.gotham_medium)
                    ),
                    color = Color.White,
                    style = TextStyles.Caption.regular()
                )
                Image(
                    painter = painterResource(R.drawable.wizard_repeater_note_image),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The caption style merged with the accent emphasis styles the note's closing
                // text.
                Text(
                    text = stringResource(R.string.wizard_repeater_note_text),
                    color = Color.White,
                    style = TextStyles.Caption.regular() + TextStyles.Emphasis.accent()
                )
                // Adds 24dp to the column's own 16dp bottom padding, leaving 40dp below the last
                // note text.
                Spacer(modifier = Modifier.height(24.dp))
            }
            // Padding comes before clickable, so the 16dp start, top and bottom margins are
            // outside the tap area. The string sent is a plain action name rather than a URI, so
            // the callback must recognise it.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .clickable { openPath("action_open_product") }
                    .fillMaxWidth()
            ) {
                // Weights 9 and 1 give the label 90% of the row and the arrow 10%. On a 344dp row
                // that is about 310dp and 34dp, and the arrow loses a further 8dp to its end
                // padding.
                Text(
                    text = stringResource(R.string.wizard_repeater_thirdpoint_text),
                    modifier = Modifier.weight(9f),
                    color = colorResource(R.color.wizard_repeater_product_link),
                    style = TextStyles.Label.regular()
                )
                Image(
                    painter = painterResource(R.drawable.arrow_product),
                    contentDescription = "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                )
            }
            // End padding is 8dp instead of 16dp, giving the list text slightly more width on the
            // right.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.wizard_repeater_list_background))
                    .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.wizard_repeater_list_title),
                    fontWeight = FontWeight.Bold,
                    style = TextStyles.Label.regular()
                )
                // Bounded height so the lazy list can sit inside the scrolling column
                LazyColumn(modifier = Modifier.heightIn(0.dp, (listItems.size * 200).dp)) {
                    // With three ids, the heightIn cap above works out to 3 × 200 = 600dp. items
                    // emits one row per id and resolves each with stringResource inside the row.
                    items(listItems) { item ->
                        Row(
                            modifier = Modifier
                                .padding(4.dp)
                                .fillMaxWidth(1f)
                        ) {
                            // The bullet glyph is a string resource drawn before each entry, with
                            // 8dp spacing.
                            Text(
                                text = stringResource(R.string.wizard_repeater_list_bullet),
                                modifier = Modifier.padding(end = 8.dp),
                                color = Color.DarkGray,
                                style = TextStyles.Subtitle.regular()
                            )
                            // fillMaxWidth(0.9f) applies to the width left after the bullet, and
                            // the 28sp line height spaces out wrapped lines.
                            Text(
                                text = stringResource(item),
                                modifier = Modifier.fillMaxWidth(0.9f),
                                style = TextStyles.Caption.large().merge(TextStyle(lineHeight = 28.sp))
                            )
                        }
                    }
                }
            }
            // Banner that introduces the section for a failed connection.
            Image(
                painter = painterResource(R.drawable.cta_no_connect),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The white background separates the retry section from the coloured panels around it.
            Column(modifier = Modifier.background(Color.White)) {
                Text(
                    text = stringResource(R.string.wizard_repeater_fifthpoint),
                    modifier = Modifier.padding(16.dp),
                    style = TextStyles.Label.regular() + TextStyles.Emphasis.plain()
                )
                Image(
                    painter = painterResource(R.drawable.wizard_repeater_retry_image),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The phrase passed to highlight must appear in the localised string for the
                // emphasis to make sense.
                Text(
                    text = highlight(stringResource(R.string.wizard_repeater_fifthpoint_text), "quindi ripeti la procedura"),
                    modifier = Modifier.padding(16.dp),
                    style = TextStyles.Caption.regular() + TextStyles.Emphasis.plain()
                )
            }
            // Holds the two LED-legend rows, each of which opens a bundled HTML asset through
            // openPath.
            Column(modifier = Modifier.padding(16.dp)) {
                // The icon, label and arrow use weights 3, 4 and 1, so on a 320dp row they get
                // 120dp, 160dp and 40dp. Padding comes before clickable, so the vertical margins
                // are not tappable.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .clickable { openPath("file:///android_asset/modem/legenda_led_rpt_RP562B_src.html") }
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_modem_led),
                        contentDescription = "",
                        modifier = Modifier.weight(3f)
                    )
                    Text(
                        text = stringResource(R.string.wizard_repeater_modem_led),
                        modifier = Modifier
                            .weight(4f)
                            .align(Alignment.CenterVertically),
                        style = TextStyles.Body.medium()
                    )
                    Image(
                        painter = painterResource(R.drawable.arrow_led),
                        contentDescription = "",
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                }
                // Same layout as the row above, with a different icon, label and asset path.
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .clickable { openPath("file:///android_asset/modem/legenda_led_rpt_OWA0131_tch.html") }
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_repeater_led),
                        contentDescription = "",
                        modifier = Modifier.weight(3f)
                    )
                    Text(
                        text = stringResource(R.string.wizard_repeater_repeater_led),
                        modifier = Modifier
                            .weight(4f)
                            .align(Alignment.CenterVertically),
                        style = TextStyles.Body.medium()
                    )
                    Image(
                        painter = painterResource(R.drawable.arrow_led),
                        contentDescription = "",
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
            // Leaves a final 16dp gap at the bottom of the scrollable content.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .background(Color.White)
            )
        }
    }
}
