/*
 * Shows a legal text from the app's assets in a dialog. showAgreement reads the asset named by the
 * agreement type, adds a break after each paragraph and passes the HTML to AgreementDialogContent.
 * That content renders it in a fixed-height scrolling box under a close icon; both the icon and a
 * dismiss request call onDismiss.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import theme.LocalSpacing
import theme.LocalTimTextStyles
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import it.ixdevex.centoottantasette.utils.Utils

@Composable
fun showAgreement(modifier: Modifier = Modifier, agreement: Utils.TypeOfAgreement, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    // Reads the whole asset as text and closes the reader afterwards; a missing asset makes open
    // throw.
    var message = ctx.assets.open(agreement.asset).bufferedReader().use { it.readText() }
    // Adds a line break after every paragraph so fromHtml leaves a visible gap: "<p>A</p><p>B</p>"
    // becomes "<p>A</p><br><p>B</p><br>".
    message = message.replace("</p>", "</p><br>")
    return Dialog(onDismissRequest = onDismiss,
        properties = DialogProperties(
            decorFitsSystemWindows = false,
        ),
        content = { AgreementDialogContent(message, onDismiss) },
        )
}

/** The dialog's content (the compiled lambda androidx.compose.runtime.t_2, kind 4): a close icon above the scrollable text. */
@Composable
private fun AgreementDialogContent(text: String, onDismiss: () -> Unit) {
    val spacing = LocalSpacing.current
    // background comes before padding, so the white rounded card also covers the padded margin
    // around the content.
    Column(Modifier.fillMaxWidth(0.9f).background(Color.White, RoundedCornerShape(spacing.small)).padding(spacing.l)) {
        Icon(painterResource(R.drawable.ic_close), "Chiudi", Modifier.align(Alignment.End).padding(bottom = spacing.small)
            .clickable(onClick = onDismiss).size(spacing.iconSize), tint = Color.Black)
        // The fixed 420 dp height with its own scroll state keeps long texts scrolling inside the
        // card rather than growing the dialog.
        Text(AnnotatedString.fromHtml(text), Modifier.fillMaxWidth().height(420.dp).verticalScroll(rememberScrollState()),
            style = LocalTimTextStyles.current.sans.baseStyle())
    }
}
