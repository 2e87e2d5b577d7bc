/*
 * Builds a Compose panel that shows the current cellular network from a TelephonyData snapshot:
 * operator, data and service indicators, MCC/MNC, network type, channel, band, a signal verdict
 * pill, a strength image and the RSRP/SINR readings. All inputs come in through the constructor,
 * and invoke() reads them on each composition. The MutableState fields are read through .value
 * inside composition, so when their owner writes new values, the affected parts recompose. The
 * pill's colour and label come from uiState.simulationResultStatus, and the looping Lottie
 * animation inside it appears only while isLottieVisible is true.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.highlightFrom
import it.ixdevex.centoottantasette.utils.styleFrom
import theme.LocalAppColors
import theme.LocalSpacing
import theme.LocalTimTextStyles as LocalTextStyles

/**
 * Holds no state of its own. Callers keep and update the MutableState objects, and this class only
 * reads them, so the caller decides when RSRP, SINR, their colours and the animation's visibility
 * change.
 */
class SignalInfoContent(
    private val telephonyData: TelephonyData,
    private val uiState: WizardFwaViewModel.UiState,
    private val isLottieVisible: MutableState<Boolean>,
    private val lottieComposition: LottieCompositionResult,
    private val rsrpState: MutableState<Int?>,
    private val rsrpColor: MutableState<Color>,
    private val sinrState: MutableState<Int?>,
    private val sinrColor: MutableState<Color>
) {
    /**
     * Declared as an operator so an instance can be called like a composable function, for example
     * content(), from another composable.
     */
    @Composable
    operator fun invoke() {
        val dimensions = LocalSpacing.current
        val textStyle = LocalTextStyles.current
        val colors = LocalAppColors.current

        // When the status is null, the theme's indoor-setup statusDefault colour is used, so the
        // pill always has a background.
        val simulationResultBackgroundColor = uiState.simulationResultStatus?.color
            ?: colors.sectionsColors.wizardFwaColors.indoorSetupColors.statusDefault

        // Because this when is used as an expression over a nullable enum, it needs the null
        // branch and one branch per constant; adding a constant to SimulationResultStatus will not
        // compile until a label is added here. GOOD and GOOD_VARIANT deliberately share the label
        // "BUONO".
        val simulationResultStatusText = when (uiState.simulationResultStatus) {
            null ->
                "ASSENTE"

            WizardFwaViewModel.SimulationResultStatus.WEAK ->
                "SCARSO"

            WizardFwaViewModel.SimulationResultStatus.GOOD ->
                "BUONO"

            WizardFwaViewModel.SimulationResultStatus.GOOD_VARIANT ->
                "BUONO"

            WizardFwaViewModel.SimulationResultStatus.OPTIMAL ->
                "OTTIMO"
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the optimal and none colours of this palette are used below, so each icon
                // has just two looks.
                val indoorVsOutdoorColors = colors.semantic.signal.quality

                // network
                Text(
                    text = styleFrom(6, "Rete  ${telephonyData.operatorName}"),
                    modifier = Modifier.weight(1f),
                    style = textStyle.sans.bodyMediumStyle
                )
                // data connection state
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_connection_data_state),
                    contentDescription = null,
                    modifier = Modifier.padding(end = dimensions.small),
                    tint = if (telephonyData.data == TelephonyManager.DATA_CONNECTED) {
                        indoorVsOutdoorColors.optimal
                    } else {
                        indoorVsOutdoorColors.none
                    }
                )
                // service state
                Icon(
                    imageVector = Icons.Filled.SignalCellularAlt,
                    contentDescription = null,
                    tint = if (telephonyData.service == ServiceState.STATE_IN_SERVICE) {
                        indoorVsOutdoorColors.optimal
                    } else {
                        indoorVsOutdoorColors.none
                    }
                )
            }

            // mcc / mnc
            Row(
                modifier = Modifier.padding(top = dimensions.extraSmall),
                horizontalArrangement = Arrangement.spacedBy(dimensions.medium)
            ) {
                // "MCC  " and "MNC  " are five characters each, equal to the offset 5 passed to
                // highlightFrom.
                Text(
                    text = highlightFrom("MCC  ${telephonyData.mcc}", 5, Color.Black),
                    style = textStyle.base.caption
                )
                Text(
                    text = highlightFrom("MNC  ${telephonyData.mnc}", 5, Color.Black),
                    style = textStyle.base.caption
                )
            }

            // network type
            Column(
                modifier = Modifier.padding(top = dimensions.sectionSpacing, bottom = dimensions.large)
            ) {
                // "ND" acts as the marker for no override type, and then only the base type is
                // shown. Otherwise both are joined, so a base of LTE with an override of NR reads
                // "Tipo Rete  LTE / NR". The prefix "Tipo Rete  " is eleven characters, matching
                // the 11.
                Text(
                    text = styleFrom(
                        11,
                        "Tipo Rete  ${
                            if (telephonyData.overrideNetworkType != "ND") {
                                "${telephonyData.networkType} / ${telephonyData.overrideNetworkType}"
                            } else {
                                telephonyData.networkType
                            }
                        }"
                    ),
                    style = textStyle.sans.bodyMediumStyle
                )
                // channel / band
                Row(
                    modifier = Modifier.padding(top = dimensions.extraSmall)
                ) {
                    // "Channel  " is nine characters and "Band  " is six, matching the offsets 9
                    // and 6. Equal weights split the row in half.
                    Text(
                        text = highlightFrom("Channel  ${telephonyData.channel}", 9, Color.Black),
                        modifier = Modifier.weight(1f),
                        style = textStyle.base.caption
                    )
                    Text(
                        text = highlightFrom("Band  ${telephonyData.band}", 6, Color.Black),
                        modifier = Modifier.weight(1f),
                        style = textStyle.base.caption
                    )
                }
            }

            // SpaceBetween keeps the verdict pill at the start of the row and the strength image
            // at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // valutazione segnale
                Row(
                    modifier = Modifier
                        .background(simulationResultBackgroundColor, CircleShape)
                        .padding(horizontal = dimensions.medium, vertical = dimensions.small)
                        .animateContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(dimensions.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Segnale $simulationResultStatusText",
                        style = textStyle.values.title
                    )

                    // segnale
                    if (isLottieVisible.value) {
                        // The composition result's value stays null until loading finishes, and
                        // LottieAnimation draws nothing until then. scale only enlarges the
                        // drawing, not the measured size, so the animation overflows its
                        // size(dimensions.large) slot by 30%.
                        LottieAnimation(
                            composition = lottieComposition.value,
                            modifier = Modifier
                                .size(dimensions.large)
                                .scale(1.3f),
                            iterations = LottieConstants.IterateForever
                        )
                    }
                }

                // immagine segnale
                Image(
                    imageVector = ImageVector.vectorResource(
                        id = Utils.getSignalStrengthIcon(
                            telephonyData.signalStrength,
                            telephonyData.networkTypeForSignalStrength
                        )
                    ),
                    contentDescription = null
                )
            }

            // rsrp / sinr
            Row(
                modifier = Modifier.padding(top = dimensions.sectionSpacing, bottom = dimensions.extraSmall)
            ) {
                // A null reading shows "ND" instead of a unit, so -95 becomes "RSRP  -95 dBm" and
                // null becomes "RSRP  ND". The highlight colour comes from rsrpColor, which the
                // caller sets.
                Text(
                    text = highlightFrom(
                        "RSRP  ${rsrpState.value?.let { "$it dBm" } ?: "ND"}",
                        5,
                        rsrpColor.value
                    ),
                    modifier = Modifier.weight(1f),
                    style = textStyle.base.caption
                )
                // This follows the RSRP text, but the unit is dB and the colour comes from
                // sinrColor. A null reading also shows "ND".
                Text(
                    text = highlightFrom(
                        "SINR  ${sinrState.value?.let { "$it dB" } ?: "ND"}",
                        5,
                        sinrColor.value
                    ),
                    modifier = Modifier.weight(1f),
                    style = textStyle.base.caption
                )
            }
        }
    }
}
