/*
 * Draws a full-width, fixed-height header bar with a back button at the start, a title in the
 * middle and an icon button at the end. Both public Header overloads pass their arguments to the
 * private HeaderRow. They differ only in the end icon (close or assistance drawable), in which
 * callback it fires and in how the title style is set. Sizes, padding and the default title style
 * are read from the LocalDimensions and LocalTimTextStyles composition locals.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import it.ixdevex.centoottantasette.R
import theme.LocalDimensions
import theme.LocalTimTextStyles

/**
 * Shows the close button unless hasClose is false; with the default no-op onClose, tapping the
 * visible close button does nothing.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = LocalTimTextStyles.current.sansMedium.overlineStyle(),
    hasArrowBack: Boolean,
    hasClose: Boolean = true,
    onBack: () -> Unit,
    onClose: () -> Unit = {}
) = HeaderRow(modifier, title, titleStyle, hasArrowBack, hasClose, onBack, onClose, R.drawable.ic_close)

/** The header's row, with the icon of its end button (close or help). */
@Composable
private fun HeaderRow(
    modifier: Modifier,
    title: String,
    titleStyle: TextStyle,
    hasArrowBack: Boolean,
    hasClose: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
    closeIcon: Int
) {
    // The theme background is painted behind all three children, and the bar's height comes from
    // headerHeight rather than from its content.
    ConstraintLayout(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.background,
                shape = RectangleShape
            )
            .fillMaxWidth()
            .height(LocalDimensions.current.headerHeight)
    ) {
        // Each of the three references is bound by exactly one constrainAs below; the title's
        // constraints point at the other two.
        val (
            arrowBackRef,
            titleRef,
            closeIconRef
        ) = createRefs()

        // Hidden icons stay in the layout so the title keeps its position
        TmIconButton(
            Modifier
                .constrainAs(arrowBackRef) {
                    start.linkTo(parent.start)
                    // Centering against the parent keeps the button in the middle of the fixed
                    // header height, whatever size the icon has.
                    centerVerticallyTo(parent)
                }
                .alpha(if (hasArrowBack) 1f else 0f),
            Modifier.size(LocalDimensions.current.arrowBackSize),
            painterResource(R.drawable.arrow_back),
            Color.Unspecified,
            enabled = hasArrowBack,
            onClick = onBack
        )

        Text(
            text = title,
            modifier = Modifier
                .constrainAs(titleRef) {
                    centerVerticallyTo(parent)
                    // The title's span runs from the back button's end to the end button's start,
                    // so it never overlaps either button.
                    start.linkTo(arrowBackRef.end)
                    end.linkTo(closeIconRef.start)
                    // The title takes the whole gap, and TextAlign.Center centers its text within
                    // that gap. For example, in a 360-wide bar with two 48-wide buttons, the gap
                    // is 264 minus padding. Text lands on the bar's center only when both button
                    // widths match.
                    width = Dimension.fillToConstraints
                }
                .padding(LocalDimensions.current.titlePadding),
            textAlign = TextAlign.Center,
            style = titleStyle
        )

        // The end icon is closeIcon. When hasClose is false, this button is both invisible and
        // disabled, but it still holds its space.
        TmIconButton(
            Modifier
                .constrainAs(closeIconRef) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                }
                .alpha(if (hasClose) 1f else 0f),
            Modifier.size(LocalDimensions.current.closeIconSize),
            painterResource(closeIcon),
            Color.Unspecified,
            enabled = hasClose,
            onClick = onClose
        )
    }
}

/**
 * The header with a help button in the close icon's place, as the login choice screen calls it:
 * the help icon shows and is enabled when toolbarHelpEnabled is true.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier,
    headerTitle: String,
    backEnabled: Boolean,
    toolbarHelpEnabled: Boolean,
    onBack: () -> Unit = {},
    onClickHelp: () -> Unit
) = HeaderRow(
    modifier = modifier,
    title = headerTitle,
    titleStyle = LocalTimTextStyles.current.sansMedium.overlineStyle(),
    hasArrowBack = backEnabled,
    hasClose = toolbarHelpEnabled,
    onBack = onBack,
    onClose = onClickHelp,
    closeIcon = R.drawable.assistance
)
