/*
 * Lays out one certificate section as a column: a title row, the two validity dates between
 * separators, and a Contenuto row that shows or hides the expanded text. Both flags are
 * MutableState owned by the caller, so the card only flips them on click and recomposes when their
 * values change.
 */
package it.ixdevex.centoottantasette.ui.more.certificate

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.textIconRow
import app.theme.AppColors
import theme.LocalSpacing
import app.theme.TextStyles.SansBoldStyles as TimSansBoldStyles
import app.theme.TextStyles.SansStyles as TimSansStyles

/**
 * expandedState is only toggled by the title icon and decides nothing drawn here, while
 * expandedHolder both picks the arrow icon and controls whether expandedText appears.
 */
@Composable
fun CertificateValidityCard(
    title: String, expandedText: String, expandedState: MutableState<Boolean>, validFrom: String,
    validTo: String, expandedHolder: MutableState<Boolean>
) {
    val spacing = LocalSpacing.current
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        // The unnamed false and true arguments sit among named ones, which Kotlin accepts only
        // while every argument stays in its declared position, so reordering the named ones breaks
        // the call. Only the icon, through iconModifier, reacts to taps here.
        textIconRow(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(spacing.contentPadding),
            false,
            text = title,
            icon = ImageVector.vectorResource(R.drawable.ic_default_status_info),
            textStyle = TimSansBoldStyles.bodyMediumStyle(),
            true,
            iconModifier = Modifier.clickable { expandedState.value = !expandedState.value }

        )
        // Separator: a full-width bar in onSecondary, spacing.separatorHeight tall.
        Box(
            Modifier
                .background(color = AppColors.DefaultColors.onSecondary, shape = RectangleShape)
                .fillMaxWidth(1f)
                .height(spacing.separatorHeight)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = spacing.contentPadding, vertical = spacing.rowVerticalPadding),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Labels are literal strings, not string resources.
            Text("Valido da", style = TimSansStyles.buttonStyle())
            Text(
                validFrom,
                style = TimSansBoldStyles.bodyMediumStyle()
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = spacing.contentPadding, vertical = spacing.rowVerticalPadding),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            Text("Valido fino a", style = TimSansStyles.buttonStyle())
            Text(
                validTo,
                style = TimSansBoldStyles.bodyMediumStyle()
            )
        }
        Box(
            Modifier
                .background(color = AppColors.DefaultColors.onSecondary, shape = RectangleShape)
                .fillMaxWidth(1f)
                .height(spacing.separatorHeight)
        )
        // Unlike the title, the whole row toggles here, and clickable comes before padding, so
        // taps on the padded area count too.
        textIconRow(
            modifier = Modifier
                .clickable {
                    expandedHolder.value = !expandedHolder.value
                }
                .fillMaxWidth(1f)
                .padding(spacing.contentPadding),
            false,
            text = "Contenuto",
            icon = ImageVector.vectorResource(
                if (expandedHolder.value) R.drawable.ic_disclousure_up else R.drawable.ic_disclousure_down
            ),
            textStyle = TimSansBoldStyles.bodyMediumStyle(),
            true,
        )
        // Collapsing removes the text from composition instead of hiding it, so it takes no space.
        if (expandedHolder.value) {
            Text(
                expandedText,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = spacing.contentPadding, vertical = spacing.rowVerticalPadding),
                style = TimSansStyles.buttonStyle()
            )
        }
    }
}
