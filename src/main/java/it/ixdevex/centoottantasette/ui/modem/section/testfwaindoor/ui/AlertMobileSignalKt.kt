/*
 * Composables for a signal test card that uses the phone's own mobile reception. StopTestButton
 * hosts an ActionCard that first shows IntroScreen and, after the user taps its button, switches
 * for good to Test. At that switch the right-hand label changes from "Annulla" to "Interrompi";
 * both labels call onCancel. On each recomposition, Test reads the RSRP, SINR, status, 5G flag and
 * image from the PermissionState. It copies the two numbers into remembered int state, so their
 * colours and the looping animation are applied by a LaunchedEffect and not on the first frame.
 * getStatusColor maps each ResultStatus to a theme colour and must be called during composition.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.ActionCard
import it.ixdevex.centoottantasette.compose.ui.AppButton
import it.ixdevex.centoottantasette.compose.ui.IconText
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.changeColorFromSpecificStart
import it.ixdevex.centoottantasette.utils.highlightsRange

import app.ui.components.TextProvider

import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppTypography

@Composable
fun StopTestButton(modifier: Modifier = Modifier, state: TestFwaIndoorViewModel.PermissionState, onCancel: () -> Unit) {

    // True means the intro phase. Only IntroScreen's onClick changes it, and only to false, so
    // nothing returns the card to the intro. Because it is remembered, it starts over as true if
    // StopTestButton leaves the composition and comes back.
    var isWarning by remember { mutableStateOf(true) }

    // Called on every composition, so it runs in both the intro and the test phase.
    it.ixdevex.centoottantasette.compose.ui.KeepScreenOn()

    // Gives "ANNULLA" during the intro and "INTERROMPI" once the test is showing.
    val label = (if (isWarning) "Annulla" else "Interrompi").uppercase()

    ActionCard(
        modifier = modifier,
        title = TextProvider("Test segnale da smartphone"),
        titleStyle = LocalAppTypography.current.title.standard,
        labelRight = TextProvider(label),
        labelRightAction = onCancel,
        extraContent = {
            if (isWarning) {
                // Setting isWarning to false recomposes the card with Test as its content and the
                // label switched.
                IntroScreen(
                    onClick = { isWarning = false }
                )
            } else {
                Test(state = state)
            }
        }
    )
}


@Composable
fun IntroScreen(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier =  Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Utilizza lo smartphone per misurare la qualità del segnale radiomobile della rete Alfa nelle stanze di casa, sostando qualche secondo in ogni stanza.",
            style = LocalAppTypography.current.body.regular
        )

        Image(
            painter = painterResource(R.drawable.ic_test_fwa_indoor_test_mobile_signal_intro),
            contentDescription = null,
            modifier = Modifier.padding(
                vertical = LocalAppDimens.current.spacingMedium
            )
        )

        Text(
            text = "Poi posiziona il modem FWA dove il segnale risulta migliore ed esegui il Test FWA sul modem",
            style = LocalAppTypography.current.body.regular
        )
        // Takes 60% of the column's width and sits below the text with extra top spacing.
        AppButton(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .padding(
                            top = LocalAppDimens.current.spacingExtraLarge
                )
            , label = "Inizia".uppercase(), onClick = onClick)
    }
}

@Composable
fun Test(modifier: Modifier = Modifier, state: TestFwaIndoorViewModel.PermissionState) {

    // Stays false until the LaunchedEffect below runs for the first time, so the looping animation
    // is absent on the first frame. Nothing sets it back to false.
    var showAll by remember { mutableStateOf(false) }
    // Loaded from the app's assets by path. A file missing at that path does not fail here at
    // compile time.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/rounded_arrow_white.lottie"))
    // Int.MIN_VALUE indica un valore non disponibile
    val rsrpValue = remember { mutableIntStateOf(Int.MIN_VALUE) }
    val sinrValue = remember { mutableIntStateOf(Int.MIN_VALUE) }
    // Start as black, so the first frame draws the readings in black until the effect applies the
    // status colours.
    var rsrpColor by remember { mutableStateOf(Color.Black) }
    var sinrColor by remember { mutableStateOf(Color.Black) }

    val rsrp = state.rsrp
    val sinr = state.sinr
    val status = state.status
    // Mirroring into remembered state during composition gives the LaunchedEffect stable keys. For
    // example, RSRP going from -95 to -90 changes the key and restarts the effect, while equal
    // values leave it alone.
    if (rsrp != rsrpValue.intValue) {
        rsrpValue.intValue = state.rsrp
    }
    if (sinr != sinrValue.intValue) {
        sinrValue.intValue = sinr
    }
    // Worked out on every composition, but only copied into rsrpColor and sinrColor when an effect
    // key changes. A status change that keeps the same numbers therefore keeps the previous
    // colours.
    val rsrpTargetColor = state.rsrpStatus.getStatusColor()
    val sinrTargetColor = state.sinrStatus.getStatusColor()

    // Restarts whenever either number changes. It captures the target colours computed in that
    // same composition.
    LaunchedEffect(rsrpValue.intValue, sinrValue.intValue) {
        rsrpColor = rsrpTargetColor
        sinrColor = sinrTargetColor
        showAll = true
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(vertical = LocalAppDimens.current.spacingMedium)) {
            val rsrpCurrent = rsrpValue.intValue
            // The prefix "RSRP  " has six characters, so index 5 is its second space and the value
            // begins at index 6. For example, -95 gives "RSRP  -95 dBm", and the sentinel gives
            // "RSRP  ND".
            Text(
                text = (
                    "RSRP  " + (if (rsrpCurrent != Int.MIN_VALUE) "$rsrpCurrent dBm" else "ND")).changeColorFromSpecificStart(
                    5,
                    rsrpColor
                ),
                modifier = Modifier.weight(1f),
                style = LocalAppTypography.current.body.emphasis
            )
            val sinrCurrent = sinrValue.intValue
            // Same layout as RSRP, with "dB" as the unit. The prefix "SINR  " is also six
            // characters, so index 5 points to the same spot.
            Text(
                text = (
                    "SINR  " + (if (sinrCurrent != Int.MIN_VALUE) "$sinrCurrent dB" else "ND")).changeColorFromSpecificStart(
                    5,
                    sinrColor
                ),
                modifier = Modifier.weight(1f),
                style = LocalAppTypography.current.body.emphasis
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the numbers, the pill's background uses the status colour straight away.
            // animateContentSize smooths the width change when the label text changes or the
            // animation appears.
            Row(
                modifier = Modifier
                    .background(status.getStatusColor(), CircleShape)
                    .padding(
                        horizontal = LocalAppDimens.current.spacingSmall,
                        vertical = LocalAppDimens.current.spacingExtraSmall
                    )
                    .animateContentSize(),
                horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.spacingExtraSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The when covers all four statuses and has no else. Adding a ResultStatus value
                // breaks compilation here until it is handled.
                val statusLabel = status.let {
                    when (it) {
                        Utils.ResultStatus.OPTIMAL -> {
                            "OTTIMO"
                        }

                        Utils.ResultStatus.GOOD -> {
                            "BUONO"
                        }

                        Utils.ResultStatus.WEAK -> {
                            "SCARSO"
                        }

                        Utils.ResultStatus.NONE -> {
                            "ASSENTE"
                        }
                    }
                }

                Text(
                    text = "Segnale $statusLabel",
                    style = LocalAppTypography.current.label.standard
                )

                if (showAll) {
                    // With Integer.MAX_VALUE iterations, the arrow animation keeps looping while
                    // showAll is true.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(LocalAppDimens.current.iconMedium).scale(1.3f),
                        iterations = Integer.MAX_VALUE
                    )
                }
            }
            // The picture comes entirely from state.imageRes, so the state decides which drawable
            // is shown.
            Image(
                painter = painterResource(state.imageRes),
                contentDescription = null
            )
        }

        //mostra un avviso se la connessione non è 5G
        if (!state.is5G) {
            // In "Connessione non 5G", indices 12..15 cover "non" and the space after it. Changing
            // the text means checking this range again.
            val warningText = "Connessione non 5G".highlightsRange(12..15)
            // Drawn with the theme's warning colour, whatever the current status is.
            IconText(
                Modifier.padding(top = LocalAppDimens.current.spacingMedium),
                false,
                warningText,
                Icons.Rounded.Warning,
                LocalAppTypography.current.body.regular,
                0.dp,
                null,
                LocalAppColors.current.semantic.signal.quality.warning
            )
        }

        // WEAK and NONE share the same message, so only OPTIMAL and GOOD count as usable
        // positions.
        val positionText = status.let {
            when (it) {
                Utils.ResultStatus.OPTIMAL -> {
                    "Posizione adatta per il modem FWA"
                }

                Utils.ResultStatus.GOOD -> {
                    "Posizione adeguata per il modem FWA (ma migliorabile)"
                }

                Utils.ResultStatus.WEAK,
                Utils.ResultStatus.NONE -> {
                    "Posizione inadeguata per il modem FWA"
                }
            }
        }

        Text(
            text = positionText,
            modifier = Modifier.padding(top = LocalAppDimens.current.spacingMedium),
            style = LocalAppTypography.current.title.standard
        )
    }
}

/**
 * Composable because it reads LocalAppColors, so it cannot be called from the effect or from
 * outside composition. For that reason Test computes the target colours in its body and only
 * assigns them inside the effect.
 */
@Composable
fun Utils.ResultStatus.getStatusColor(): Color {
    return when (this) {
        Utils.ResultStatus.OPTIMAL -> LocalAppColors.current.semantic.signal.quality.optimal
        Utils.ResultStatus.GOOD -> LocalAppColors.current.semantic.signal.quality.good
        Utils.ResultStatus.WEAK -> LocalAppColors.current.semantic.signal.quality.weak
        Utils.ResultStatus.NONE -> LocalAppColors.current.semantic.signal.quality.none
    }

}
