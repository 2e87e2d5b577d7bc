/*
 * Builds the wizard section that compares the indoor and outdoor FWA options.
 * OutdoorVsIndoorSection fills a box with the theme's primary section color and puts a heading and
 * a description in a padded column. Below them it stacks two IndoorOutdoorCard calls, indoor first
 * and outdoor second, and ends with a spacer. Each card is a white, rounded Material card whose
 * body is drawn by FwaCardContent, and all dimensions come from LocalSpacing.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import it.ixdevex.centoottantasette.R
import theme.LocalAppColors
import theme.LocalSpacing
import theme.LocalTimTextStyles

object FwaWizardCards {

    /**
     * indoor defaults to true, so a bare IndoorOutdoorCard() draws the indoor variant. The
     * caller's modifier comes before the top cardSpacing padding, and the card's elevation reuses
     * the itemSpacing value.
     */
    @Composable
    fun IndoorOutdoorCard(modifier: Modifier = Modifier, indoor: Boolean = true) {
        val spacing = LocalSpacing.current
        Card(
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            modifier = modifier
                .padding(top = spacing.cardSpacing),
            shape = RoundedCornerShape(spacing.cornerRadius),
            elevation = CardDefaults.cardElevation(defaultElevation = spacing.itemSpacing)
        ) {
            // The card's content lambda runs in a ColumnScope, and that receiver is passed
            // straight to FwaCardContent.
            FwaCardContent(indoor).invoke(this)

        }
    }

    @Composable
    fun OutdoorVsIndoorSection(modifier: Modifier = Modifier){
        val spacing = LocalSpacing.current
        Box(
            modifier = modifier
                .background(color = LocalAppColors.current.backgrounds.section.fill.primary)

        ){
            Column(
                modifier = Modifier.padding(spacing.contentPadding)
            ) {
                Text(text = stringResource(id = R.string.wizard_fwa_title_outdoor_vs_indoor_section), style = LocalTimTextStyles.current.timSansBold.headingStyle())
                Text(text= stringResource(id = R.string.wizard_fwa_label_outdoor_vs_indoor_section), style= LocalTimTextStyles.current.timSansThin.descriptionStyle())
                // The order of these calls sets the on-screen order: the indoor card always comes
                // before the outdoor one.
                IndoorOutdoorCard()
                IndoorOutdoorCard(indoor = false)
                // The spacer sits inside the padded column, so the gap it adds is painted in the
                // section's background color.
                Spacer(Modifier.height(spacing.sectionBottomSpace))
            }
        }
    }


}
