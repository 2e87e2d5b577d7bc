/*
 * Builds the Compose UI for the modem positioning step of a wizard, in an indoor and an outdoor
 * variant. The flow is a title, an intro text, a picture and placement instructions, followed by a
 * card where the user starts a signal test and reads its results. ModemPositionScreen is the entry
 * point and passes the indoor flag, the UiState and the test callback down to
 * ModemPositionDescription and ModemTestSection. ModemTestSection reads the CLI and the
 * measurements from UiState on each recomposition. No state is kept here, so what is shown changes
 * only when the caller supplies a new UiState. Every composable in the file opens a with block on
 * the current spacing tokens, so sizes such as spacing and spacingLarge resolve from that scope.
 */
@file:JvmName("FwaModemPositionKt")

package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import app.helpers.createVector
import app.icons.measurementIcon
import app.theme.AppColors
import app.theme.ColorTheme
import app.theme.FontSizes
import app.theme.SpacingTokens
import app.theme.TimTextStyles
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TextActionButton
import it.ixdevex.centoottantasette.compose.ui.textIconRow
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel.SimulationResultStatus
import it.ixdevex.centoottantasette.utils.toAnnotatedString

/**
 * Draws one instruction step as a row: a small square marker in the section's number background
 * colour, then the description text. Only when number is 1 is the text split on the character "1"
 * and styled in two parts. For example, "Place 1 metre away" yields "Place " in the button style
 * and " metre away" in the thin font at 16sp, and the "1" itself is dropped. Every other number
 * passes the whole description to toAnnotatedString.
 */
@Composable
fun NumberedDescription(
    modifier: Modifier = Modifier, // extra mofidier
    number: Int, description: String
) {

    with(SpacingTokens.LocalSpacing.current) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {

            val currentColorTheme = ColorTheme.LocalAppColors.current
            // The marker is a square with side spacing, shifted down by verticalSpacing and
            // rounded by cornerRadius. It carries no text, so the number parameter never appears
            // as a digit here.
            Spacer(
                modifier = Modifier
                    .size(spacing)
                    .offset(y = verticalSpacing)
                    .background(
                        color = currentColorTheme.sectionsColors.numberBackground,
                        shape = RoundedCornerShape(cornerRadius)
                    ),
            )
            val textStyle = TimTextStyles.TimSansLightStyles.buttonStyle()
            Text(
                text =
                    if (number == 1) {
                        // With several "1"s, only the first piece and the last piece are shown.
                        // For example, "a1b1c" gives "a" plain and "c" thin, and "b" is not shown.
                        val split = description.split("1")
                        buildAnnotatedString {
                            append(split.first())
                            // The span's font family and size override the button style only for
                            // the text after the split. The text before it keeps textStyle.
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = FontFamily(
                                        Font(R.font.timsans_thin)
                                    ),
                                    fontSize = FontSizes.LocalFontSizes.current.size16Sp
                                )
                            ) {
                                append(split.last())
                            }
                        }
                    } else
                        toAnnotatedString(description),
                style = textStyle
            )
        }
    }
}

/**
 * Indoor mode shows a header and three numbered steps. Outdoor mode shows a single paragraph. Both
 * use the same top padding of spacing and bottom padding of spacingLarge, so the test card below
 * starts at the same distance in either mode.
 */
@Composable
fun ModemPositionDescription(modifier: Modifier = Modifier, indoor: Boolean) {

    with(SpacingTokens.LocalSpacing.current) {
        if (indoor) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing, bottom = spacingLarge),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.wizard_fwa_position_modem_indoor_second_description_header),
                    style = TimTextStyles.TimSansMediumStyles.buttonStyle()
                )
                // Only this first step goes through the split-on-"1" styling in
                // NumberedDescription. Steps 2 and 3 take the toAnnotatedString path.
                NumberedDescription(
                    number = 1,
                    description = stringResource(id = R.string.wizard_fwa_position_modem_indoor_second_description_first)
                )
                NumberedDescription(
                    number = 2,
                    description = stringResource(id = R.string.wizard_fwa_position_modem_indoor_second_description_second)
                )
                NumberedDescription(
                    number = 3,
                    description = stringResource(id = R.string.wizard_fwa_position_modem_indoor_second_description_third)
                )
            }
        } else {
            Text(
                text = stringResource(id = R.string.wizard_fwa_position_modem_outdoor_second_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing, bottom = spacingLarge),
                style = TimTextStyles.TimSansLightStyles.baseStyle()
                    .copy(color = AppColors.TextColors.primary)
            )
        }
    }
}

/**
 * Top-level layout of the step, with indoor defaulting to true. The caller's modifier is applied
 * to the outer column. animateContentSize makes height changes animate, for example when
 * measurement rows or the result banner appear after a new UiState arrives.
 */
@Composable
fun ModemPositionScreen(
    modifier: Modifier = Modifier,
    indoor: Boolean = true,
    uiState: WizardFwaViewModel.UiState,
    onTestStart: (Context) -> Unit
) {
    with(SpacingTokens.LocalSpacing.current) {
        Column(
            modifier = modifier
                .animateContentSize()
                .background(
                    color = ColorTheme.LocalAppColors.current.sectionsColors.screenBackground,
                    shape = RectangleShape
                )
                .padding(spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title resource is chosen by indoor and is reused below as the image's content
            // description.
            Text(
                text = stringResource(id = if (indoor) R.string.wizard_fwa_position_modem_indoor_title else R.string.wizard_fwa_position_modem_outdoor_title),
                modifier = Modifier.fillMaxWidth(),
                style = TimTextStyles.TimSansBoldStyles.displayStyle()
            )
            Text(
                text = stringResource(id = if (indoor) R.string.wizard_fwa_position_modem_indoor_first_description else R.string.wizard_fwa_position_modem_outdoor_first_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing),
                style = TimTextStyles.TimSansMediumStyles.baseStyle()
                    .copy(color = AppColors.TextColors.tertiary)
            )
            // The picture has a fixed width and height from the spacing tokens and is centred
            // horizontally, while the texts stay start-aligned.
            Image(
                painter = painterResource(id = if (indoor) R.drawable.wizard_fwa_position_modem_indoor_image else R.drawable.wizard_fwa_position_modem_outdoor_image),
                contentDescription = stringResource(id = if (indoor) R.string.wizard_fwa_position_modem_indoor_title else R.string.wizard_fwa_position_modem_outdoor_title),
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = spacing)
            )
            ModemPositionDescription(
                indoor = indoor
            )
            ModemTestSection(
                indoor = indoor,
                uiState = uiState,
                onTestStart = onTestStart
            )
        }
    }
}

/**
 * Shows one measurement as a label on the left and, on the right, the formatted value with the
 * measurement icon tinted by color.
 */
@Composable
fun MeasurementRow(modifier: Modifier = Modifier, label: String, value: String, color: Color) {
    with(SpacingTokens.LocalSpacing.current) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacingMedium, vertical = spacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                style = TimTextStyles.TimSansRegularStyles.labelLargeStyle()
            )
            textIconRow(
                icon = measurementIcon(),
                text = value,
                style = TimTextStyles.TimSansMediumStyles.linkStyle(),
                iconTint = color
            )
        }
        // The divider is emitted as a sibling after the Row, so it is laid out by the caller's
        // Column directly under each measurement row.
        HorizontalDivider()
    }
}

/**
 * Renders the white rounded test card from UiState. Its header shows the CLI, or a prompt text
 * when the CLI is null. The start button is enabled only with a CLI. RSRP and SINR rows appear
 * only when their values are set. The item list and the result banner appear only when an overall
 * status is present.
 */
@Composable
fun ModemTestSection(
    modifier: Modifier = Modifier,
    indoor: Boolean,
    uiState: WizardFwaViewModel.UiState,
    onTestStart: (Context) -> Unit
) {
    with(SpacingTokens.LocalSpacing.current) {
        // The context is read here during composition because the click lambdas below run outside
        // composition and need it for onTestStart and the item callbacks.
        val context = LocalContext.current
        val cli = uiState.cli
        val measurements = uiState.measurements
        // Positional destructuring relies on the component order of the measurements type: first
        // RSRP, then SINR, then the overall status.
        val (rsrp, sinr, status) = measurements
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(spacingMedium)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacingMedium)
                    .padding(top = spacingLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a CLI, the indoor CLI resource is formatted with the CLI value in both
                // indoor and outdoor mode. Only the empty-CLI prompt differs by mode.
                val text =
                    if (cli == null) stringResource(id = if (indoor) R.string.wizard_fwa_position_modem_indoor_empty_cli else R.string.wizard_fwa_position_modem_outdoor_empty_cli)
                    else stringResource(id = R.string.wizard_fwa_position_modem_indoor_cli, cli)
                Text(
                    text = text,
                    style = TimTextStyles.TimSansBoldStyles.labelStyle()
                )
                // The modem type label with its icon is shown only when a CLI is known. Without
                // one, the prompt text stands alone in the row.
                if (cli != null) {
                    textIconRow(
                        text = stringResource(id = R.string.wizard_fwa_position_modem_indoor_type_modem),
                        icon = ImageVector.vectorResource(R.drawable.agicom_giallo_radio),
                        style = TimTextStyles.TimSansBoldStyles.labelStyle(),
                        iconModifier = Modifier
                            .size(iconSize),
                    )
                }
            }
            // The button stays disabled until uiState.cli is non-null. A click hands the captured
            // context to onTestStart, which is expected to start the test and later supply new
            // measurements through UiState.
            TextActionButton(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(vertical = spacingLarge),
                text = stringResource(id = if (indoor) R.string.wizard_fwa_position_modem_indoor_test_start else R.string.wizard_fwa_position_modem_outdoor_test_start),
                enabled = cli != null,
                onClick = { onTestStart(context) },
            )
            // A reading with a null value is skipped entirely. When its status is null, the icon
            // tint falls back to Color.Unspecified.
            if (rsrp.value != null) {
                MeasurementRow(
                    label = stringResource(id = R.string.wizard_fwa_position_modem_indoor_test_rsrp),
                    value = stringResource(
                        id = R.string.wizard_fwa_position_modem_indoor_test_rsrp_value,
                        rsrp.value
                    ),
                    color = rsrp.status?.color ?: Color.Unspecified
                )
            }
            if (sinr.value != null) {
                MeasurementRow(
                    label = stringResource(id = R.string.wizard_fwa_position_modem_indoor_test_sinr),
                    value = stringResource(
                        id = R.string.wizard_fwa_position_modem_indoor_test_sinr_value,
                        sinr.value
                    ),
                    color = sinr.status?.color ?: Color.Unspecified
                )
            }
            // The item list and the result banner depend only on the overall status. They stay
            // hidden even when RSRP or SINR rows are already shown.
            if (status != null) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = spacingMedium, vertical = spacingLarge),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // An item is clickable and shows the disclosure arrow, sized spacing by
                    // spacingMedium, only when its onClick is non-null. Other items get
                    // createVector() and a plain modifier.
                    measurements.items.forEach {
                        textIconRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = it.onClick != null) {
                                    it.onClick?.invoke(context)
                                },
                            text = it.label,
                            icon = if (it.onClick != null) ImageVector.vectorResource(R.drawable.ic_disclousure_right) else createVector(),
                            style = TimTextStyles.TimSansLightStyles.baseStyle()
                                .copy(color = AppColors.TextColors.secondary),
                            iconModifier = if (it.onClick != null) Modifier
                                .width(spacing)
                                .height(spacingMedium) else Modifier
                        )
                    }
                }

                // OPTIMAL and GOOD have their own texts, and every other status value shows the
                // weak text. The chosen text is upper-cased. The background uses the status
                // colour, with only the bottom corners rounded so the banner closes the card.
                Text(
                    text = status.run {
                        when (this) {
                            SimulationResultStatus.OPTIMAL -> stringResource(id = R.string.wizard_fwa_position_modem_indoor_test_result_optimal)
                            SimulationResultStatus.GOOD -> stringResource(id = R.string.wizard_fwa_position_modem_indoor_test_result_good)
                            else -> stringResource(id = R.string.wizard_fwa_position_modem_indoor_test_result_weak)
                        }.uppercase()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = status.color,
                            shape = RoundedCornerShape(
                                bottomEnd = spacing,
                                bottomStart = spacing
                            )
                        )
                        .padding(vertical = spacingLarge),
                    textAlign = TextAlign.Center,
                    style = TimTextStyles.TimSansMediumStyles.buttonStyle()
                )
            }
        }
    }
}
