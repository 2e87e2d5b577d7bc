/*
 * Renders one internet-service test as a card. ServiceDetails reads the item's result, derives
 * packet loss from its success rate and passes it to ServiceResultItem. It adds an explanatory
 * text for ERROR, WARNING and NOTHING statuses, and PingMeasures for reachable results.
 * PingMeasures places min and max, each drawn by ThresholdIndicator, at the ends of a
 * ConstraintLayout with the average centred between them. Colours, spacing, text styles and labels
 * all come from composition locals, so the item must be composed inside the app theme that
 * provides them.
 */
@file:JvmName("TestInternetServiceItemKt")
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel
import theme.LocalAppColors
import theme.LocalSpacing
import theme.LocalTimFontSizes
import theme.LocalTimStrings
import theme.LocalTimTextStyles

/**
 * Puts the title on the left and the optional message plus status badge on the right. Only a
 * DEFAULT status adds bottom padding; every other status, including null, sits flush.
 */
@Composable
fun ServiceResultItem(
    modifier: Modifier,
    title: String,
    enabled: Boolean,
    status: TestInternetServicesViewModel.ServiceResultStatus?,
    message: String
) {
    val spacing = LocalSpacing.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = if (status == TestInternetServicesViewModel.ServiceResultStatus.DEFAULT) spacing.large else 0.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.padding(start = spacing.large, top = spacing.mediumSmall),
            style = LocalTimTextStyles.current.base.body
                .copy(fontSize = LocalTimFontSizes.current.title)
                .copy(color = Color.White)
        )
        Row(modifier = Modifier.padding(top = spacing.large, end = spacing.large)) {
            // isBlank also hides whitespace-only text. ServiceDetails passes an empty string when
            // loss is zero, so no loss text appears then.
            if (!message.isBlank()) {
                Text(
                    message,
                    modifier = Modifier.padding(end = spacing.large),
                    style = LocalTimTextStyles.current.base.body.copy(color = LocalAppColors.current.text.primary)
                )
            }
            // Null and DEFAULT both fall through to the neutral colour, so an untested row gets a
            // neutral badge.
            val lineColor = when (status) {
                TestInternetServicesViewModel.ServiceResultStatus.NOTHING -> LocalAppColors.current.components.main.result.nothing
                TestInternetServicesViewModel.ServiceResultStatus.SUCCESS -> LocalAppColors.current.components.main.result.success
                TestInternetServicesViewModel.ServiceResultStatus.WARNING -> LocalAppColors.current.components.main.result.warning
                TestInternetServicesViewModel.ServiceResultStatus.ERROR -> LocalAppColors.current.components.main.result.error
                else -> LocalAppColors.current.components.main.result.neutral
            }
            // The spinner is only visible while the item is enabled
            CircularProgressIndicator(
                modifier = Modifier
                    .background(lineColor, CircleShape)
                    .padding(spacing.small)
                    .size(spacing.medium),
                color = if (!enabled) Color.Transparent else Color.White,
                strokeWidth = spacing.extraSmall
            )
        }
    }
}

/**
 * Stacks a number over a drop-down arrow and a label. The enabled flag selects the max label and
 * defaults to the min one.
 */
@Composable
fun ThresholdIndicator(modifier: Modifier, index: Int, enabled: Boolean = false) {
    val spacing = LocalSpacing.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(index.toString(), textAlign = TextAlign.Center, style = LocalTimTextStyles.current.base.overline)
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier.size(spacing.iconSize),
            tint = LocalAppColors.current.components.main.buttons.primary
        )
        Text(
            if (enabled) LocalTimStrings.current.max else LocalTimStrings.current.min,
            textAlign = TextAlign.Center,
            style = LocalTimTextStyles.current.base.caption.copy(color = LocalAppColors.current.text.secondary)
        )
    }
}

@Composable
fun PingMeasures(
    modifier: Modifier = Modifier,
    measures: TestInternetServicesViewModel.PingData,
    onClick: () -> Unit
) {
    // These values are held with rememberSaveable, so they survive configuration changes along
    // with the saved state.
    val minOffset = rememberSaveable { mutableFloatStateOf(0f) }
    val maxOffset = rememberSaveable { mutableFloatStateOf(0f) }
    val valueOffset = rememberSaveable { mutableFloatStateOf(0f) }
    val minVisible = rememberSaveable { mutableStateOf(false) }
    val maxVisible = rememberSaveable { mutableStateOf(false) }
    val spacing = LocalSpacing.current
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = spacing.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A two-line label: the ping word above the milliseconds unit.
        Text(
            "${LocalTimStrings.current.ping}\n${LocalTimStrings.current.ms}",
            textAlign = TextAlign.Center,
            style = LocalTimTextStyles.current.base.body.copy(color = LocalAppColors.current.text.secondary)
        )
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = spacing.horizontalPadding, end = spacing.large)
        ) {
            // The fastest and slowest answers at the ends, the average between them.
            val (min, value, max) = createRefs()
            // The minimum is passed as ThresholdIndicator's index, so it is printed as that
            // indicator's number. It is anchored to the start edge.
            ThresholdIndicator(Modifier.constrainAs(min) { start.linkTo(parent.start) }, measures.min)
            // centerTo(parent) centres the average on both axes of the whole layout, without
            // reference to the min or max indicators.
            Text("${measures.avg}", Modifier.constrainAs(value) { centerTo(parent) }, style = LocalTimTextStyles.current.base.body.copy(color = LocalAppColors.current.text.primary))
            // enabled = true switches this indicator to the max label.
            ThresholdIndicator(Modifier.constrainAs(max) { end.linkTo(parent.end) }, measures.max, enabled = true)
        }
    }
}

/**
 * animateContentSize animates the card's height when the error text or the ping measures appear or
 * disappear.
 */
@Composable
fun ServiceDetails(modifier: Modifier, details: TestInternetServicesViewModel.ServiceItem) {
    Card(
        modifier = modifier.animateContentSize().fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.components.main.buttons.background)
    ) {
        // The service's row (its loss, a spinner while it is pinged), what went wrong, then the measured times.
        Column {
            val result = details.result
            val status = result?.status
            // Loss is 100 minus the parsed success rate. For example, "75" gives 25, while a
            // non-numeric rate parses as 0 and gives 100. A null result gives 0.
            val loss = result?.let { 100 - (it.successRate.toIntOrNull() ?: 0) } ?: 0
            // Zero loss becomes an empty message, which ServiceResultItem hides. Otherwise the
            // message is, for example, "Perdita 25%". isCurrent is passed as enabled, so the
            // spinner shows only for the item being tested.
            ServiceResultItem(Modifier, details.name, details.isCurrent, status, if (loss == 0) "" else "Perdita $loss%")
            if (status == TestInternetServicesViewModel.ServiceResultStatus.ERROR || status == TestInternetServicesViewModel.ServiceResultStatus.WARNING ||
                status == TestInternetServicesViewModel.ServiceResultStatus.NOTHING) {
                Text(
                    when {
                        status == TestInternetServicesViewModel.ServiceResultStatus.WARNING && loss == 0 -> "Valori alti di latenza misurati nel test (ping)"
                        status == TestInternetServicesViewModel.ServiceResultStatus.NOTHING -> "Test non supportato"
                        loss == 100 -> "Errore test di latenza (ping)"
                        loss != 0 -> "Perdita di alcuni pacchetti nel test di latenza (ping)"
                        else -> "Errore risoluzione DNS"
                    },
                    modifier = Modifier.fillMaxWidth().background(LocalAppColors.current.defaultColors.background).padding(LocalSpacing.current.large),
                    style = LocalTimTextStyles.current.base.body.copy(color = LocalAppColors.current.text.secondary)
                )
            }
            // The measures need a non-null result that is also reachable, so unreachable services
            // show only the row and the message.
            if (result != null && result.isReachable) {
                // PingData is rebuilt from the result's min, avg and max fields.
                PingMeasures(Modifier.background(LocalAppColors.current.defaultColors.background), measures = TestInternetServicesViewModel.PingData(result.min, result.avg, result.max), onClick = {})
            }
        }
    }
}
