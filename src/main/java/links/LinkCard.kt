package links

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

/**
 * A card that opens [url] (none when it is null): its image, its title and a link icon. An external link opens in the
 * app that handles it (the browser); any other in the app's web view, titled [title].
 */
@Composable
fun LinkCard(
    title: String,
    imageRes: Int,
    url: String?,
    isExternal: Boolean,
    linkIconRes: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = url != null) {
                if (url != null) {
                    if (isExternal) AppLauncher.openUrl(context, url) else WebViewActivity.start(context, title, url)
                }
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(imageRes), contentDescription = null, modifier = Modifier.size(48.dp))
        Text(text = title, modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
        Icon(painter = painterResource(linkIconRes), contentDescription = null, tint = Color.Unspecified)
    }
}
