/*
 * Draws a white card with a title, a single-choice list of options and a right-aligned row of
 * action buttons. The caller owns all state: the selected option and the disabled options are
 * passed in, and taps are only reported through onOptionSelected and onButtonClick. The shown
 * selection therefore changes only when the caller recomposes with a new selectedOption. Title and
 * option texts are resolved through the given Context on every composition.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import app.ui.components.TextProvider
import app.theme.ColorTheme.LocalAppColors as LocalColors
import theme.LocalDimensions
import theme.LocalTypography

/**
 * Options are matched by equals, both against selectedOption and inside disabledOptions. An option
 * equal to the selected one therefore shows as selected even if it is a different instance.
 */
@Composable
fun RadioOptionsContent(
    modifier: Modifier,
    labelProvider: TextProvider,
    context: Context,
    options: List<TextProvider>,
    disabledOptions: List<TextProvider>,
    selectedOption: TextProvider,
    onOptionSelected: (TextProvider) -> Unit,
    buttons: List<PopupWithRadioButtons.Button>,
    onButtonClick: (PopupWithRadioButtons.Button) -> Unit,
) {
    // The background comes before the padding, so the white also fills the padded margin. The card
    // takes 90% of the width available to it.
    Column(
        modifier
            .background(Color.White)
            .fillMaxWidth(0.9f)
            .padding(LocalDimensions.current.contentPadding)
    ) {
        Text(
            text = labelProvider.resolve(context),
            modifier = Modifier.padding(bottom = LocalDimensions.current.titleBottomPadding),
            style = LocalTypography.current.styles.title
        )
        // Groups the rows as one single-choice set for accessibility services.
        Column(Modifier.selectableGroup()) {
            for (option in options) {
                // A disabled option is still drawn, but it is faded to 40% alpha and its row
                // ignores taps.
                val disabled = disabledOptions.contains(option)
                val enabled = !disabled
                // The whole row is the click target, so tapping the label selects the option just
                // like tapping the button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (disabled) 0.4f else 1f)
                        .selectable(
                            selected = option == selectedOption,
                            enabled = enabled,
                            role = Role.RadioButton,
                            onClick = { onOptionSelected(option) }
                        )
                        .padding(
                            horizontal = LocalDimensions.current.contentPadding,
                            vertical = LocalDimensions.current.itemVerticalPadding
                        ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = option.resolve(context),
                        style = LocalTypography.current.styles.body
                    )
                    // With a null onClick the button takes no clicks of its own and leaves them to
                    // the row. All four colours are the same accent, so only the row's alpha marks
                    // a disabled option.
                    RadioButton(
                        selected = option == selectedOption,
                        onClick = null,
                        enabled = enabled,
                        colors = RadioButtonColors(
                            selectedColor = LocalColors.current.palette.accent,
                            unselectedColor = LocalColors.current.palette.accent,
                            disabledSelectedColor = LocalColors.current.palette.accent,
                            disabledUnselectedColor = LocalColors.current.palette.accent
                        )
                    )
                }
            }
        }

        // Buttons are placed in list order against the end edge. An empty list still leaves the
        // top padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LocalDimensions.current.contentPadding),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            for (button in buttons) {
                TextButton(onClick = { onButtonClick(button) }) {
                    // Unlike the options, button.text is resolved as a string resource through
                    // getString.
                    Text(text = context.getString(button.text))
                }
            }
        }
    }
}
