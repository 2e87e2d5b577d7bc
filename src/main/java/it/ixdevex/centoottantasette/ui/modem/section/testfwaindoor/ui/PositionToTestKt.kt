/*
 * Lets the user pick where the modem is from a dropdown and start the test with that position. The
 * choice lives in isSelected, where ND means nothing has been picked, and the start button stays
 * disabled until a real choice replaces it. Every new state value resets the choice and bumps a
 * key that rebuilds the dropdown, so a fresh test starts from an empty selector. A Tutorial link
 * passes the current Context to onAction.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.ui.DropdownSelector
import it.ixdevex.centoottantasette.compose.ui.PrimaryButton
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import modifiers.screenStyle
import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppFontSizes
import theme.LocalAppShapes
import theme.LocalAppTypography

@Composable
fun PositionToTest(
    modifier: Modifier,
    list: List<String>,
    onTabSelected: (String) -> Unit,
    onAction: (Context) -> Unit,
    state: TestFwaIndoorViewModel.TestState?
) {
    val context = LocalContext.current
    // ND is the no-choice marker; a list entry literally named ND would also leave the button
    // disabled.
    val isSelected = remember { mutableStateOf("ND") }
    val selectorKey = remember { mutableIntStateOf(0) }
    // Runs on first composition and again whenever state changes, resetting the choice and moving
    // the key, for example from 0 to 1 on entry.
    LaunchedEffect(state) {
        isSelected.value = "ND"
        selectorKey.intValue++
    }
    Column(modifier.fillMaxSize().screenStyle()) {
        // A new key recreates the selector with no choice made.
        key(selectorKey.intValue) {
            val modifier2 = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = LocalAppDimens.current.spacingLarge)

            // Each pick stores the chosen entry in isSelected.
            DropdownSelector(modifier2, "Dove si trova il modem?", list) { isSelected.value = it }
        }
        val enabled = isSelected.value != "ND"
        // Sends the currently selected position to onTabSelected when tapped.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = LocalAppDimens.current.spacingMedium,
                    bottom = LocalAppDimens.current.spacingLarge
                ),
            text = "Inizia il test",
            enabled = enabled,
            shape = LocalAppShapes.current.button.rounded,
            onClick = { onTabSelected(isSelected.value) }
        )
        // Right-aligned, small, link-colored text that calls onAction with the Context read at
        // composition.
        Text(
            text = "Tutorial",
            modifier = Modifier
                .clickable { onAction(context) }
                .align(Alignment.End)
                .padding(
                    end = LocalAppDimens.current.spacingSmall,
                    bottom = LocalAppDimens.current.spacingSmall
                ),
            style = LocalAppTypography.current.body.regular
                .copy(fontSize = LocalAppFontSizes.current.small)
                .copy(color = LocalAppColors.current.text.link)
        )
    }
}
