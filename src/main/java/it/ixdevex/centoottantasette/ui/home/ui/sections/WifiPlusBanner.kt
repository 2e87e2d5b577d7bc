/*
 * Shows a fixed-height, rounded, clickable banner: a cropped background image with a row of two
 * images layered over it. Box stacks its children in order, so the row draws on top of the
 * background.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.R
import theme.LocalSpacing

@Composable
internal fun WifiPlusBanner(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val dimens = LocalSpacing.current
    // clip follows clickable, so it rounds what the box draws inside, while the click handling
    // sits outside the clip.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimens.bannerHeight)
            .clickable { onClick.invoke() }
            .clip(RoundedCornerShape(dimens.cornerRadius))
    ) {
        // Crop keeps the aspect ratio and scales the image to cover its bounds, cutting off
        // whatever overflows.
        Image(
            painter = painterResource(R.drawable.wifiplus_home_background),
            contentDescription = null, modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The row's height follows its taller image plus padding, and the Box's default top-start
        // alignment places it at the top. SpaceEvenly leaves equal gaps before, between and after
        // the two images.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.paddingHorizontal, vertical = dimens.paddingVertical),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.home_wifiplus_nome), contentDescription = null)
            Image(painter = painterResource(id = R.drawable.home_wifiplus_ico), contentDescription = null)
        }
    }
}
