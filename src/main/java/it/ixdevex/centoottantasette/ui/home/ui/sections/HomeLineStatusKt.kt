/*
 * Renders a home-screen card that summarizes a modem line's services (internet, phone, TV, mail)
 * with a header, one row per service, an optional fault or suspension banner and a loading
 * overlay. HomeLineStatus starts a fault check on the MultipleFaultsChecker whenever the status
 * object changes. It records the measured height of its content column in state, and while the
 * checker reports that a check is running it draws a Lottie loader of that height over the
 * content. LineStatusRow maps each LineAssistanceStatus.Type to a label and icon. It shows the
 * status either as icon plus label or as plain text, depending on showIcon.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

import app.faults.MultipleFaultsChecker

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.IconText
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine

import theme.LocalAppColors
import theme.LocalDimensions
import theme.LocalFontSizes
import theme.LocalStrings
import theme.LocalTypography

import util.cardStyle
import util.orFalse
import util.outlined

@Composable
fun HomeLineStatus(
    modifier: Modifier,
    line: ModemLine,
    lineAssistanceStatus: LineAssistanceStatus,
    assistanceManager: MultipleFaultsChecker,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // The composition is loaded from the app's assets and remembered, so recompositions reuse the
    // parsed animation instead of reloading the file.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/tim_loading.json"))
    // The "**" keypath matches every layer of the animation, so the whole loader is recolored with
    // the theme's loader tint; SRC_ATOP keeps each layer's alpha and replaces its color.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                // the hash of an sRGB color equals its ARGB value
                LocalAppColors.current.feedback.loader.tint.hashCode(),
                BlendModeCompat.SRC_ATOP
            ),
            "**"
        )
    )

    // Height of the content, used to size the loader overlay
    val contentHeight = remember { mutableStateOf(0.dp) }

    // Density is read here in composition because the onGloballyPositioned callback below is not
    // composable and cannot read LocalDensity itself.
    val density = LocalDensity.current
    // Keyed on lineAssistanceStatus, so the check restarts only when that value changes; a new
    // ModemLine with an equal status does not restart it, and a pending check is cancelled when
    // the key changes.
    LaunchedEffect(lineAssistanceStatus) {
        assistanceManager.checkMultipleFaults(line, lineAssistanceStatus)
    }

    // The Box stacks its children, so the overlay declared after the Column draws on top of it;
    // TopStart aligns the overlay's top edge with the content's top edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .cardStyle(),
        contentAlignment = Alignment.TopStart,
    )
    {

        // Each layout pass writes the column's pixel height, converted to dp, into contentHeight,
        // which recomposes the overlay at that height. Before the first measurement the value is
        // 0.dp and the overlay has no height. For example, 540 px at density 3.0 becomes 180.dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    contentHeight.value = with(density) { coordinates.size.height.toDp() }
                }
        ) {

            IconText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimensions.current.contentPadding)
                    .padding(
                        top = LocalDimensions.current.contentPadding,
                        bottom = LocalDimensions.current.headerBottomPadding
                    ),
                hasError = false,
                text = LocalStrings.current.home.lineStatus.LINEA_E_ASSISTENZA.uppercase(),
                iconSpacing = LocalDimensions.current.headerIconSpacing,
                icon = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                style = LocalTypography.current.label.regular,
                compactView = true,
            )

            // While loading, the internet and phone rows show plain status text without icons, and
            // only these two rows are shown.
            LineStatusRow(type = LineAssistanceStatus.Type.ADSL, status = lineAssistanceStatus, showIcon = !isLoading)

            // During loading this is the last row, so compact switches its bottom padding to
            // contentPadding; after loading, compact is false and the MAIL row takes that role.
            LineStatusRow(type = LineAssistanceStatus.Type.RTG, status = lineAssistanceStatus, showIcon = !isLoading, compact = isLoading)

            if (!isLoading) {

                LineStatusRow(type = LineAssistanceStatus.Type.TIMVISION, status = lineAssistanceStatus)
                LineStatusRow(type = LineAssistanceStatus.Type.MAIL, status = lineAssistanceStatus, compact = true)
            }

            // This local shadows the ModemLine parameter; from here on, `line` refers to the line
            // held inside lineAssistanceStatus, not to the one passed in.
            val line = lineAssistanceStatus.getLine()

            // When the status has no line, neither the fault banner nor the suspension banner is
            // shown.
            if (line != null) {
                // Controlla se ci sono guasti noti
                val hasKnownFault = line.state == Line.State.Attivo && (
                        lineAssistanceStatus.getTypeStatusMap()[LineAssistanceStatus.Type.ADSL]?.hasFault.orFalse() ||
                                lineAssistanceStatus.getTypeStatusMap()[LineAssistanceStatus.Type.RTG]?.hasFault.orFalse() ||
                                lineAssistanceStatus.getTypeStatusMap()[LineAssistanceStatus.Type.VOIP]?.hasFault.orFalse() ||
                                lineAssistanceStatus.getTypeStatusMap()[LineAssistanceStatus.Type.TIMVISION]?.hasFault.orFalse()
                        )

                // A known fault on an active line takes priority over the suspension message. VOIP
                // counts toward the fault check even though no VOIP row is drawn above. Missing
                // map entries count as no fault through orFalse.
                if (hasKnownFault) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .outlined(
                                LocalAppColors.current.feedback.warning.border,
                                LocalAppColors.current.feedback.warning.border
                            )
                            .padding(LocalDimensions.current.messagePadding),
                        text = LocalStrings.current.home.lineStatus.GUASTO_IN_ZONA,
                        style = LocalTypography.current.body.emphasis,
                        textAlign = TextAlign.Center,
                    )
                } else if (line.state == Line.State.Sospeso) {
                    // This case is reached only when there is no known fault and the line is
                    // suspended; the message tells the user to contact customer service.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .outlined(
                                LocalAppColors.current.feedback.warning.border,
                                LocalAppColors.current.feedback.warning.border
                            )
                            .padding(LocalDimensions.current.contentPadding),
                        text = LocalStrings.current.home.lineStatus.CONTATTA_SERVIZIO_CLIENTI.let { message ->
                            buildAnnotatedString {
                                // The bold style covers characters from index 0 up to, but not
                                // including, the first newline, so only the message's first line
                                // is bold. For example, "Title\nBody" gets bold on the five
                                // characters of "Title".
                                append(message)
                                // First line in bold
                                addStyle(
                                    SpanStyle(
                                        fontFamily = FontFamily(Font(R.font.timsans_bold)),
                                        fontSize = LocalFontSizes.current.body
                                    ),
                                    0,
                                    message.indexOf("\n")
                                )
                            }
                        },
                        style = LocalTypography.current.body.regular,
                    )
                }
            }
        }
        // The overlay is present only while isCheckingFaults holds true; a null value counts as
        // false. Its height comes from contentHeight, so it covers the same area as the column
        // measured above.
        if (assistanceManager.isCheckingFaults.value.orFalse()) {
            // Loader overlay sized to the content above
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight.value)
                    .background(color = LocalAppColors.current.background.overlay, shape = RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The animation loops forever at 0.8× speed. It stops only when the overlay leaves
                // the composition after the check ends.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(LocalDimensions.current.loaderSize),
                    speed = 0.8f,
                    iterations = LottieConstants.IterateForever,
                    dynamicProperties = dynamicProperties,
                )
            }
        }


    }

}


/**
 * Draws one service row: the service name and icon on the left, and the optional TimVision logo
 * and status on the right, with SpaceBetween pushing the two groups to opposite edges.
 */
@Composable
fun LineStatusRow(
    modifier: Modifier = Modifier,
    type: LineAssistanceStatus.Type,
    status: LineAssistanceStatus,
    showIcon: Boolean = true,
    compact: Boolean = false,
) {

    // Compact rows take contentPadding as their bottom padding instead of rowBottomPadding, so the
    // last visible row ends with the card's content padding.
    val verticalPadding = if (compact) LocalDimensions.current.contentPadding else LocalDimensions.current.rowBottomPadding

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalDimensions.current.contentPadding)
            .padding(bottom = verticalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // RTG and VOIP share the telephone label; any type not listed gets the empty string.
        val serviceName = when (type) {
            LineAssistanceStatus.Type.ADSL -> LocalStrings.current.INTERNET
            LineAssistanceStatus.Type.RTG,
            LineAssistanceStatus.Type.VOIP -> LocalStrings.current.TELEFONO

            LineAssistanceStatus.Type.TIMVISION -> LocalStrings.current.TV
            LineAssistanceStatus.Type.MAIL -> LocalStrings.current.MAIL
            else -> LocalStrings.current.EMPTY
        }

        // Icons follow the same grouping as the labels, with RTG and VOIP sharing the phone icon.
        val icon = when (type) {
            LineAssistanceStatus.Type.ADSL -> R.drawable.ic_home_box_linea_internet
            LineAssistanceStatus.Type.RTG,
            LineAssistanceStatus.Type.VOIP -> R.drawable.ic_home_box_linea_fonia

            LineAssistanceStatus.Type.TIMVISION -> R.drawable.ic_home_box_linea_tv
            LineAssistanceStatus.Type.MAIL -> R.drawable.ic_home_box_linea_mail
            else -> 0
        }

        IconText(
            text = serviceName,
            icon = ImageVector.vectorResource(icon),
            style = LocalTypography.current.body.regular,
            iconModifier = Modifier.size(LocalDimensions.current.iconSize),
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The TimVision logo appears only in the TV row and only when the status's line has
            // TimVision; a null line shows no logo.
            if (type == LineAssistanceStatus.Type.TIMVISION && status.getLine()?.hasTimvision.orFalse()) {
                Icon(
                    modifier = Modifier
                        .width(LocalDimensions.current.logoWidth)
                        .height(LocalDimensions.current.logoHeight),
                    imageVector = ImageVector.vectorResource(R.drawable.home_box_linea_logotimvision),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }

            // With showIcon, the status is drawn as a label with the icon returned by
            // status.getStatusIcon for this type; otherwise only the label text is shown.
            if (showIcon) {
                val statusStyle = LocalTypography.current.label.regular
                // TIMVISION gets its label from a dedicated getter, while ADSL, RTG, VOIP and MAIL
                // use the type-based getStatusLabel.
                val statusText = when (type) {
                    LineAssistanceStatus.Type.ADSL,
                    LineAssistanceStatus.Type.RTG,
                    LineAssistanceStatus.Type.VOIP,
                    LineAssistanceStatus.Type.MAIL
                    -> status.getStatusLabel(type)

                    LineAssistanceStatus.Type.TIMVISION -> status.getStatusLabelForTimVision()
                    else -> LocalStrings.current.EMPTY
                }
                IconText(
                    hasError = false,
                    text = statusText,
                    icon = ImageVector.vectorResource(status.getStatusIcon(type)),
                    style = statusStyle,
                    iconModifier = Modifier.size(LocalDimensions.current.iconSize),
                )
            } else {
                //Render Text After Getting Status

                val statusText = when (type) {
                    // Same label choice as the icon branch above, so a row shows the same status
                    // text whether or not its icon is visible.
                    LineAssistanceStatus.Type.ADSL, LineAssistanceStatus.Type.RTG, LineAssistanceStatus.Type.VOIP, LineAssistanceStatus.Type.MAIL -> {
                        status.getStatusLabel(type)
                    }

                    LineAssistanceStatus.Type.TIMVISION -> {
                        status.getStatusLabelForTimVision()
                    }

                    else -> {
                        LocalStrings.current.EMPTY
                    }
                }

                // Plain text in the label style, without an icon, is what the internet and phone
                // rows show while loading.
                Text(
                    text = statusText,
                    style = LocalTypography.current.label.regular,
                )
            }
        }
    }

}
