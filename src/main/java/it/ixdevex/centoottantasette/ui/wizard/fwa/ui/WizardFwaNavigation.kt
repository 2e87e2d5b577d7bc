/*
 * Draws a colored section with a heading and two disclosure-arrow links to test screens. Each tap
 * wraps the navigator callback in a NavigateAction with a numeric id and hands it to onNavigate.
 * The default onNavigate calls the action's invoke, and callers can pass their own handler to
 * intercept or defer navigation.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.LinkItem
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.LocalAppTypography

/**
 * Links to the two test screens. The speed test link sends NavigateAction(1) and the other link
 * sends NavigateAction(0); each carries [navigator], which receives the link or action id.
 */
@Composable
fun NavigationSection (modifier: Modifier = Modifier, navigator: (String) -> Unit = {}, onNavigate: (NavigateAction) -> Unit = { it.invoke() }) {
    // The background comes from the indoor-vs-outdoor color slot of the theme. Padding follows it
    // in the chain, so the color also fills the padded area.
    Column(
        modifier = modifier.background(color = LocalAppColors.current.sectionsColors.wizardFwa.indoorVsOutdoor.background)
            .padding(LocalAppSpacing.current.expandedSpacing) ) {
        // The heading gets only compact bottom padding, because the section padding already frames
        // it on the other sides.
        stringResource(R.string.wizard_fwa_info_navigation_test_section).also {
            Text(modifier = Modifier.padding(bottom = LocalAppSpacing.current.compactSpacing), text = it, style = LocalAppTypography.current.timSansLight.bodyStyle())
        }
        stringResource(R.string.wizard_fwa_info_navigation_test_section_to_speed_test).also {
            LinkItem(
                modifier = Modifier.clickable{
                    // A new NavigateAction is built on each tap from the navigator captured at the
                    // latest composition.
                    onNavigate(NavigateAction(1, navigator))
                },
                showDivider = false,
                text = it,
                icon = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                textStyle = LocalAppTypography.current.timSansRegular.linkStyle(),
                iconModifier = Modifier.size(LocalAppSpacing.current.iconSize),
                iconTint = LocalAppColors.current.iconColors.tint
            )
        }
        stringResource(R.string.wizard_fwa_info_navigation_test_section_to_nav_test).also {
            // Here the top padding comes after clickable, so the gap above this row is also
            // tappable.
            LinkItem(
                modifier = Modifier.clickable{
                    onNavigate(NavigateAction(0, navigator))
                }.padding(top = LocalAppSpacing.current.itemSpacing),
                showDivider = false,
                text = it,
                icon = ImageVector.vectorResource(R.drawable.ic_disclousure_right),
                textStyle = LocalAppTypography.current.timSansRegular.linkStyle(),
                iconModifier = Modifier.size(LocalAppSpacing.current.iconSize),
                iconTint = LocalAppColors.current.iconColors.tint
            )
        }
    }
}
