/*
 * Builds a scrollable support screen with Compose that holds no state of its own. A padded column
 * always shows the home card. The boolean flag then picks one of two follow-ups: the business card
 * inside the padding, or a ticket row placed after the padded column, so it is not inset by the
 * 16dp padding. Click lambdas from the caller are passed through unchanged to the cards and the
 * row.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.BackgroundColumn
import it.ixdevex.centoottantasette.compose.ui.InfoCardWithTitle
import app.theme.LocalAppColors
import app.theme.LocalTimTextStyles
import app.theme.SpacingTokens

@Composable
internal fun SospcContent(
    showTicketCreationSection: Boolean,
    onDoctorTimLinkClick: () -> Unit,
    onDoctorTimBusinessClick: () -> Unit,
    onCreateTicketClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes after verticalScroll in the modifier chain, so it is painted on the
    // scrolling content rather than on the fixed viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(LocalAppColors.current.defaultColors.onPrimary, RectangleShape)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DoctorTimHomeCard(onClick = { onDoctorTimLinkClick() })
            // This spacer is added whatever the flag is, so when the ticket row is chosen it
            // leaves 16dp of empty space at the bottom of the padded column.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // The flag is checked here and again below, so exactly one of the business card or the
            // ticket row appears. For example, true gives the home card, the spacer, then the
            // ticket row.
            if (!showTicketCreationSection) {
                DoctorTimBusinessCard(onClick = { onDoctorTimBusinessClick() })
            }
        }
        if (showTicketCreationSection) {
            BackgroundColumn {
                // The clickable modifier is built here and applied first inside TicketCreationRow,
                // so the whole full-width row is the tap target.
                TicketCreationRow(modifier = Modifier.clickable { onCreateTicketClick() })
            }
        }
    }
}

/**
 * This card shares its icon and size with DoctorTimHomeCard; only the title and subtitle resources
 * differ.
 */
@Composable
fun DoctorTimBusinessCard(onClick: () -> Unit) {
    val spacing = SpacingTokens.LocalSpacing.current
    val iconModifier = Modifier.size(spacing.iconSize)

    InfoCardWithTitle(
        iconRes = R.drawable.ic_doctor_tim,
        iconModifier = iconModifier,
        title = stringResource(R.string.assistance_diagnose_doctor_tim_business_title),
        subtitle = stringResource(R.string.doctor_tim_business_desc_2),
        isEnabled = true,
        onClick = onClick
    )
}

@Composable
fun DoctorTimHomeCard(onClick: () -> Unit) {
    val spacing = SpacingTokens.LocalSpacing.current
    val iconModifier = Modifier.size(spacing.iconSize)

    InfoCardWithTitle(
        iconRes = R.drawable.ic_doctor_tim,
        iconModifier = iconModifier,
        title = stringResource(R.string.assistance_diagnose_doctor_tim_title),
        subtitle = stringResource(R.string.doctor_tim_home_desc_2),
        isEnabled = true,
        onClick = onClick
    )
}

@Composable
fun TicketCreationRow(modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the 24dp icon leaves over, so long text
        // wraps instead of pushing the icon out. This also leaves no spare width for SpaceEvenly
        // to spread.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Bottom
        ) {
            Text(
                text = stringResource(R.string.assistance_ticket_sospc_title_label),
                modifier = Modifier.fillMaxWidth(),
                style = LocalTimTextStyles.current.heading.timSansBold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.assistance_ticket_sospc_desc_label),
                modifier = Modifier.fillMaxWidth(),
                style = LocalTimTextStyles.current.body.timSansRegular
            )
        }
        // align(Top) overrides the row's CenterVertically for the icon only. Color.Unspecified
        // keeps the drawable's own colors, and a null contentDescription makes the icon decorative
        // for accessibility services.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Top),
            painter = painterResource(R.drawable.ic_disclousure_right),
            tint = Color.Unspecified,
            contentDescription = null
        )
    }
}
