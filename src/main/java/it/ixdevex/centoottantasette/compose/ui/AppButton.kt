package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles

/** The app's filled button: the text in the given style on the container colour. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle,
    containerColor: Color = LocalAppColors.current.button.blue.background,
    enabled: Boolean = true,
    onClickListener: () -> Unit
) {
    Button(
        onClick = onClickListener,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = LocalAppColors.current.button.blue.disabledBackground
        )
    ) {
        Text(
            text = text,
            style = textStyle,
            modifier = Modifier.padding(vertical = LocalSpacing.current.buttonVerticalPadding)
        )
    }
}

/** The filled button with a label in the button text style. */
@Composable
fun AppButton(modifier: Modifier = Modifier, label: String, onClick: () -> Unit) =
    AppButton(
        modifier = modifier,
        text = label,
        textStyle = buttonTextStyle(),
        onClickListener = onClick
    )

@Composable
private fun buttonTextStyle() = LocalTextStyles.current.blueButton.style()
