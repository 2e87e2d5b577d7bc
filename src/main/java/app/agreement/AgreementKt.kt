/*
 * Shows an agreement text, read as HTML from an app asset, in a full-width, vertically scrolling
 * box with spacing and the app's sans text style.
 */
package app.agreement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import theme.LocalSpacing
import theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.utils.Utils

@Composable
fun showAgreement(modifier: Modifier, agreement: Utils.TypeOfAgreement){

    val context = LocalContext.current
    // The whole asset is read again on every composition, because the read is not wrapped in
    // remember; use closes the reader even when reading throws.
    val rawText = context.assets.open(agreement.asset).bufferedReader().use { it.readText() }
    // A br after each closing paragraph tag adds a blank line between paragraphs, so
    // "<p>A</p><p>B</p>" becomes "<p>A</p><br><p>B</p>" before fromHtml turns it into styled text.
    val textForBold = rawText.replace("</p>", "</p><br>")

    Box(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ){
        Text(
            text = AnnotatedString.fromHtml(textForBold),
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalSpacing.current.l),
            style = LocalTimTextStyles.current.sans.baseStyle()
        )
    }

}
