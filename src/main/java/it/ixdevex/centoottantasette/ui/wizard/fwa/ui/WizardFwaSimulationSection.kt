/*
 * Renders the signal-simulation step of the FWA wizard as Compose UI, switching its strings and
 * illustration between indoor and outdoor variants with one flag. WizardFwaSimulation lays out the
 * title, the explanatory texts and the image, then passes the same flag, the view model's
 * SimulationData and the click callback down to WizardFwaSimulationTest. That card reads average
 * and quality from the data. Average decides the header text and whether the button is enabled,
 * each non-null quality value adds a WizardFwaSimulationResults row, and a non-null status adds
 * the info list and a coloured banner. No state is held here; the UI is redrawn from whatever
 * SimulationData the caller supplies.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.ui.buttonBlueRounded
import it.ixdevex.centoottantasette.compose.ui.TextWithIcon
import it.ixdevex.centoottantasette.extensions.emptyImageVector
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

/**
 * The body runs inside with(LocalSpacing.current), so bare names such as medium, small, large,
 * extraLarge, imageWidth and imageHeight come from the current spacing object. With only default
 * arguments it shows the indoor variant with empty SimulationData and a no-op callback.
 */
@Composable
internal fun WizardFwaSimulation(
    modifier: Modifier = Modifier,
    isFwaIndoor: Boolean = true,
    simulationData: WizardFwaViewModel.SimulationData = WizardFwaViewModel.SimulationData(),
    simulationOperation: () -> Unit = { }
): Unit = with(LocalSpacing.current) {
    // animateContentSize animates the height change when the card below gains result rows, the
    // info list and the banner.
    Column(modifier = modifier
        .animateContentSize()
        .background(LocalAppColors.current.background)
        .padding(medium)) {
        Text(
            text = stringResource(if (isFwaIndoor) R.string.wizard_fwa_indoor_simulation_title else R.string.wizard_fwa_outdoor_simulation_title),
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyles.current.title.large
        )

        Text(
            text = stringResource(if (isFwaIndoor) R.string.wizard_fwa_indoor_simulation_text_1 else R.string.wizard_fwa_outdoor_simulation_text_1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = small),
            style = LocalTextStyles.current.paragraph.regular.copy(color = LocalAppColors.current.text.secondary)
        )

        // The content description reuses the variant's title string, so the image is announced
        // with the same text as the heading above it.
        Image(
            painter = painterResource(if (isFwaIndoor) R.drawable.wizard_fwa_indoor else R.drawable.wizard_fwa_outdoor),
            contentDescription = stringResource(if (isFwaIndoor) R.string.wizard_fwa_indoor_simulation_title else R.string.wizard_fwa_outdoor_simulation_title),
            modifier = Modifier
                .width(imageWidth)
                .height(imageHeight)
                .align(Alignment.CenterHorizontally)
                .padding(vertical = extraLarge)
        )

        Text(
            text = stringResource(if (isFwaIndoor) R.string.wizard_fwa_indoor_simulation_text_2 else R.string.wizard_fwa_outdoor_simulation_text_2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = small, bottom = large),
            style = LocalTextStyles.current.body.regular.copy(color = LocalAppColors.current.text.primary)
        )

        // The flag, data and callback are passed through unchanged, so the card always shows the
        // same variant as the texts above it.
        WizardFwaSimulationTest(isFwaIndoor = isFwaIndoor, simulationData = simulationData, simulationOperation = simulationOperation)
    }
}

/**
 * Draws one result row with the title on the left and the value on the right, separated by
 * SpaceBetween. A Divider follows the row, so consecutive rows are visually split.
 */
@Composable
internal fun WizardFwaSimulationResults(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    iconTint: Color
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalSpacing.current.medium, vertical = LocalSpacing.current.small),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = LocalTextStyles.current.label.bold.copy(color = LocalAppColors.current.text.label)
        )
        // iconAtEnd = false puts the icon before the value, and the tint comes from the caller.
        TextWithIcon(
            iconAtEnd = false,
            text = value,
            icon = W.a_2.a(),
            style = LocalTextStyles.current.paragraph.semiBold,
            iconTint = iconTint
        )
    }
    Divider()
}

/**
 * Builds the white card with rounded corners that holds the simulation outcome. Its layout depends
 * only on simulationData: average controls the header and the button, and quality controls the
 * result rows and the status section.
 */
@Composable
internal fun WizardFwaSimulationTest(
    modifier: Modifier = Modifier,
    isFwaIndoor: Boolean = true,
    simulationData: WizardFwaViewModel.SimulationData = WizardFwaViewModel.SimulationData(),
    simulationOperation: () -> Unit = { }
): Unit = with(LocalSpacing.current) {

    // The context is read here because LocalContext.current can only be read during composition,
    // not inside the click lambda that later invokes a deep link.
    val context = LocalContext.current
    val average = simulationData.average
    val quality = simulationData.quality

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(medium))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = medium)
                .padding(top = large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When average is null the header shows the variant's prompt text. Once average has a
            // value, the indoor info string is formatted with it, for the outdoor variant as well.
            Text(
                text = if (average == null) {
                    stringResource(if (isFwaIndoor) R.string.wizard_fwa_indoor_simulation_text_3 else R.string.wizard_fwa_outdoor_simulation_text_3)
                } else {
                    stringResource(R.string.wizard_fwa_indoor_simulation_info_text, average)
                },
                style = LocalTextStyles.current.title.small
            )

            // The arrow label appears only alongside a formatted average, never next to the prompt
            // text.
            if (average != null) {
                TextWithIcon(
                    iconAtEnd = false,
                    text = stringResource(R.string.wizard_fwa_indoor_simulation_icon_text),
                    icon = ImageVector.vectorResource(R.drawable.arrow_right),
                    style = LocalTextStyles.current.title.small,
                    iconModifier = Modifier.size(iconSize)
                )
            }
        }

        // The button is disabled while average is null, so simulationOperation can run only after
        // an average exists.
        buttonBlueRounded(
            text = stringResource(R.string.wizard_fwa_indoor_simulation_button_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = large),
            enabled = average != null,
            onClick = simulationOperation
        )

        // The SNR row appears only when its value is non-null. A missing status makes the tint
        // fall back to Color.Unspecified instead of a status colour.
        if (quality.snr.value != null) {
            WizardFwaSimulationResults(
                title = stringResource(R.string.wizard_fwa_simulation_approximate_value_label),
                value = stringResource(R.string.wizard_fwa_simulation_approximate_value_info, quality.snr.value),
                iconTint = quality.snr.status?.color ?: Color.Unspecified
            )
        }

        // The RSRP row follows the same rule as the SNR row, independently of it, so zero, one or
        // two rows can appear.
        if (quality.rsrp.value != null) {
            WizardFwaSimulationResults(
                title = stringResource(R.string.wizard_fwa_simulation_average_signal_quality_label),
                value = stringResource(R.string.wizard_fwa_simulation_average_signal_quality_info, quality.rsrp.value),
                iconTint = quality.rsrp.status?.color ?: Color.Unspecified
            )
        }

        // The info list and the banner depend only on the overall status. They can therefore
        // appear even when neither value row was drawn, and they stay hidden when the status is
        // null, even if values exist.
        if (quality.status != null) {
            Column(modifier = Modifier.padding(horizontal = medium, vertical = large),
                verticalArrangement = Arrangement.spacedBy(small)) {
                quality.infoList.forEach {
                    // An entry is clickable only when deepLink is non-null, and the click invokes
                    // it with the context captured above. Entries without a link still take the
                    // full width but do nothing on tap.
                    TextWithIcon(
                        modifier = Modifier.fillMaxWidth().clickable(enabled = it.deepLink != null) { it.deepLink?.invoke(context) },
                        iconAtEnd = false,
                        text = it.text,
                        style = LocalTextStyles.current.body.regular.copy(color = LocalAppColors.current.text.warning),
                        // Only entries with a deep link show a visible icon
                        icon = if (it.deepLink != null) ImageVector.vectorResource(R.drawable.ic_link) else emptyImageVector(),
                        iconModifier = if (it.deepLink != null) Modifier.width(small).height(medium) else Modifier
                    )
                }
            }

            // The label is chosen with a when: OPTIMAL gives the best-position label, GOOD gives
            // the good-position label, and any other status gives the request-support label. The
            // text is uppercased and drawn on the status colour, with only the bottom corners
            // rounded.
            Text(
                text = stringResource(when (quality.status) {
                    WizardFwaViewModel.SimulationResultStatus.OPTIMAL -> R.string.wizard_fwa_simulation_best_position_label
                    WizardFwaViewModel.SimulationResultStatus.GOOD -> R.string.wizard_fwa_simulation_good_position_label
                    else -> R.string.wizard_fwa_simulation_request_support_label
                }).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(quality.status.color, RoundedCornerShape(bottomStart = small, bottomEnd = small))
                    .padding(vertical = large),
                textAlign = TextAlign.Center,
                style = LocalTextStyles.current.paragraph.regular.copy(color = Color.White)
            )
        }

    }
}
