/*
 * Builds the download result line for one status. Text, icon and icon size come from three
 * parallel whens over the status and the state's download speed. All three then go to one
 * text-and-icon row. Content is an extension on AnimatedContentScope, so it is called inside a
 * with block that supplies the state.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.helpers.DataUtils
import helpers.IconDefaults
import icons.ArrowCircleDownIcon
import it.ixdevex.centoottantasette.compose.ui.FormControls
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.SingleTestStatus
import theme.LocalAppStrings
import theme.LocalDimensions
import theme.timTypography

class TestVeloxStatusContent(private val state: TestVeloxViewModel.TestVeloxState) {
    @Composable
    fun AnimatedContentScope.Content(status: SingleTestStatus) {
        // Only the download result is read. Statuses in the else branches, such as UPLOAD or
        // UPLOAD_COMPLETE, still show the download speed with the down-arrow icon.
        val result = state.download
        val titleText = when (status) {
            SingleTestStatus.NONE -> ""
            SingleTestStatus.DOWNLOAD -> LocalAppStrings.current.testVelox.downloadRunning
            // After an error, a non-zero speed is still shown. With a zero speed the text is
            // empty, the icon is the placeholder and the modifier is unsized, the same as for
            // NONE.
            SingleTestStatus.ERROR ->
                if (DataUtils.isZero(result.speed)) "" else LocalAppStrings.current.testVelox.speed.format(result.speed)
            else -> LocalAppStrings.current.testVelox.speed.format(result.speed)
        }
        val textStyle = timTypography().body.regular
        // The three whens must stay aligned case by case; changing how one status renders means
        // editing text, icon and modifier together.
        val icon = when (status) {
            SingleTestStatus.NONE, SingleTestStatus.DOWNLOAD -> IconDefaults.placeholder
            SingleTestStatus.ERROR ->
                if (DataUtils.isZero(result.speed)) IconDefaults.placeholder else ArrowCircleDownIcon.arrowCircleDown
            else -> ArrowCircleDownIcon.arrowCircleDown
        }
        val iconModifier = when (status) {
            SingleTestStatus.NONE, SingleTestStatus.DOWNLOAD -> Modifier
            SingleTestStatus.ERROR ->
                if (DataUtils.isZero(result.speed)) Modifier else Modifier.size(LocalDimensions.current.iconSmall)
            else -> Modifier.size(LocalDimensions.current.iconSmall)
        }
        FormControls.textIconRow(
            titleText = titleText,
            iconContent = icon,
            textStyle = textStyle,
            modifier = iconModifier,
            color = androidx.compose.ui.graphics.g0_2.d
        )
    }
}
