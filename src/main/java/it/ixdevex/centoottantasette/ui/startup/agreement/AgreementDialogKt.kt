package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import it.ixdevex.centoottantasette.utils.Utils

@Composable
fun showAgreement(modifier: Modifier = Modifier, agreement: Utils.TypeOfAgreement, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    // The whole asset is read again on every composition. If the asset is missing, the open call
    // throws.
    var message = ctx.assets.open(agreement.asset).bufferedReader().use { it.readText() }
    // Each closing paragraph tag gets a line break after it, e.g. "<p>a</p><p>b</p>" becomes
    // "<p>a</p><br><p>b</p><br>".
    message = message.replace("</p>", "</p><br>")
    return Dialog(onDismissRequest = onDismiss,
        properties = DialogProperties(
            decorFitsSystemWindows = false,
        ),
        content = { androidx.compose.runtime.t_2(message, onDismiss).invoke(currentComposer, 0) },
        )
}
