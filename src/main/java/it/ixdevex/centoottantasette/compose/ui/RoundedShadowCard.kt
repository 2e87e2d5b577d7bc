/*
 * Composes a full-width white card with a shadow and rounded bottom corners, showing the header's
 * line number at the start and its last-refresh text with an icon at the end. Sizes come from the
 * ambient spacing, and both texts share one ambient text style. The header's drawable resource is
 * loaded with ImageVector.vectorResource, so it must be a vector drawable.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import theme.LocalSpacing
import theme.LocalTimTextStyles
import theme.Spacing
import theme.TimTextStyles

/**
 * Rounded shadow card showing the header title and its label with icon.
 */
@Composable
internal fun RoundedShadowCard(modifier: Modifier = Modifier, header: LineStatusHeader) {

    // Spacing and text styles are read from composition locals, so the card follows whatever
    // values the enclosing theme provides.
    val sizes: Spacing = LocalSpacing.current
    val timTextStyles: TimTextStyles = LocalTimTextStyles.current
    val leading18S500: TextStyle = timTextStyles.base.leading18S500
    // Order matters: the outer padding insets the whole card, zIndex 99 draws it above
    // lower-indexed siblings, and the shadow comes before the background. With a positive
    // cardElevation the shadow also clips, so the rectangular background still ends in rounded
    // bottom corners. The last padding insets only the content.
    val modifier1 = modifier
        .padding(horizontal = sizes.screenHorizontalPadding)
        .fillMaxWidth()
        .zIndex(99f)
        // rounded bottom corners with a shadow
        .shadow(
            elevation = sizes.cardElevation,
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = sizes.cardPadding,
                bottomEnd = sizes.cardPadding
            )
        )
        .background(
            color = (Color.White),
            shape = (RectangleShape)
        )
        .padding(
            horizontal = sizes.cardPadding,
            vertical = sizes.cardVerticalPadding
        )

    // SpaceBetween pushes the line number and the label to opposite ends of the card.
    Row(
        modifier = modifier1,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val style1: TextStyle = leading18S500

        Text(
            text = header.lineNumber,
            style = style1
        )
        val style2: TextStyle = leading18S500

        // The label's width is fixed at labelWidth, whatever the length of lastRefresh.
        textIconRow(
            modifier = Modifier
                .width(sizes.labelWidth)
            ,
            text = header.lastRefresh,
            icon = ImageVector.vectorResource(header.drawableRes),
            textStyle = style2,
        )

    }
}
