/*
 * Builds a clickable card with a title, a description and an icon, plus a preset that fills it
 * with the FWA wizard texts and icon. FwaWizardCard reads the context during composition and
 * captures it in the click lambda it hands to WizardCard. WizardCard sizes the card from
 * SpacingTokens and a tablet check, then places the three elements with a ConstraintLayout.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import app.theme.SpacingTokens
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity

/**
 * FWA wizard card.
 */
@Composable
fun FwaWizardCard(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(SpacingTokens.current.cardPadding),
    dimmed: Boolean = true
) {
    // Read here because a CompositionLocal can only be read during composition, while the click
    // lambda runs later, outside it.
    val context = LocalContext.current
    WizardCard(
        modifier = modifier,
        title = stringResource(R.string.home_wizard_fwa_title),
        description = stringResource(R.string.home_wizard_fwa_text),
        iconRes = R.drawable.ic_home_wizard_help_fwa,
        paddingValues = paddingValues,
        dimmed = dimmed
    ) {
        // The trailing lambda becomes onClick, so each tap on the card starts the wizard in the
        // FwaWizard state.
        WizardActivity.Launcher.start(context, WizardState.FwaWizard)
    }
}

@Composable
fun WizardCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    @DrawableRes iconRes: Int,
    paddingValues: PaddingValues,
    dimmed: Boolean,
    onClick: () -> Unit,
) {
    // On tablets the card takes half of the available width when requested
    val widthFraction = if (AppLauncher.isTablet(LocalContext.current) && dimmed) 0.5f else 1.0f
    // Padding comes first, so the background, fixed height and click area all sit inside it; the
    // padding itself does not respond to taps. The width fraction applies to the width left after
    // padding: 800dp with 16dp per side gives 768dp, so 384dp on a tablet with dimmed set.
    Box(
        modifier = modifier
            .padding(paddingValues)
            .background(
                color = MaterialTheme.colorScheme.primaryContainer,
                shape = RoundedCornerShape(SpacingTokens.current.cardCornerRadius)
            )
            .fillMaxWidth(widthFraction)
            .height(SpacingTokens.current.cardHeight)
            .clickable(onClick = onClick)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (iconRef, titleRef, descriptionRef) = createRefs()
            // A null contentDescription makes accessibility services skip the icon.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    // The icon is pinned to the top-end corner, independently of both texts.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
            )
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Text(
                text = description,
                modifier = Modifier.constrainAs(descriptionRef) {
                    // Chained to the title's bottom, so the description moves down as the title
                    // grows.
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                }
            )
        }
    }
}
