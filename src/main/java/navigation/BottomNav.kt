/*
 * Draws a four-tab bottom navigation bar in Compose: a row of icon-and-label items on a white
 * surface, a separator line along the top and a sliding indicator bar. BottomNavigation builds the
 * tab list, marks the tab whose index equals selectedIndex and reports taps through onTabSelected.
 * It keeps no selection state of its own, so the caller must pass the new index back in.
 * BottomNavIndicator animates toward that index and gives the animated value to an IndicatorDrawer
 * for painting.
 */
package navigation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.LocalAppTextStyles

import it.ixdevex.centoottantasette.R

@Composable
fun BottomNavIndicator(selectedIndex: Int,
                       segmentCount: Int,
                       modifier: Modifier){
    // The target is the tab index itself, so the animated value is a fractional position between
    // tabs, such as 1.4 while moving from tab 1 to tab 2. A damping ratio below 1 makes it
    // overshoot and bounce before it settles.
    val indicatorOffset = animateFloatAsState(
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 200f
        ),
        label = "indicator_offset",
        targetValue = selectedIndex.toFloat()
    )

    // The drawer is keyed on segmentCount and on the State object, not on its value. Animation
    // frames therefore reach the drawer through State reads during drawing, and the drawer is not
    // recreated for each frame.
    val indicatorDrawer = remember(segmentCount, indicatorOffset) { IndicatorDrawer(segmentCount, indicatorOffset) }

    // The horizontal padding shrinks the drawing area, so the segments are computed over the inner
    // width, not the full width of the bar.
    Canvas(modifier = modifier.fillMaxWidth()
        .height(3.dp)
        .padding(horizontal = 16.dp),
        onDraw = indicatorDrawer
    )
}

@Composable
fun BottomNavItemView(item: BottomNavItem, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {

    // A remembered interaction source with a null indication keeps the item clickable without any
    // ripple or press highlight.
    val mutableInteractionSource : MutableInteractionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxHeight()
            .clickable(mutableInteractionSource, indication = null) { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val iconRes = painterResource(if (isSelected) item.iconSelected else item.iconUnselected)
        // The Color.Unspecified tint draws each drawable in its own colours, so the selected and
        // unselected looks come only from which resource is loaded.
        Icon(
            painter = iconRes,
            contentDescription = item.label,
            modifier = Modifier.padding(top = 16.dp)
                .size(27.dp),
            tint = Color.Unspecified
        )

        Text(
            modifier = Modifier.padding(top= 4.dp),
            text = item.label,
            color = if (isSelected) Color(0xFF1118FB) else Color.Gray,
            fontSize = 10.sp,
            style = LocalAppTextStyles.current.sansMediumStyles.baseStyle()
        )
        Spacer(Modifier.height(6.dp))
    }
}

@Composable
fun BottomNavigation(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier
) {
    val screens = listOf(
        BottomNavItem(
            stringResource(R.string.title_home),
            R.drawable.navigation_home_on,
            R.drawable.navigation_home_off
        ),
        BottomNavItem(
            stringResource(R.string.title_modem),
            R.drawable.navigation_modem_on,
            R.drawable.navigation_modem_off
        ),
        BottomNavItem(
            stringResource(R.string.title_support),
            R.drawable.navigation_assistenza_on,
            R.drawable.navigation_assistenza_off
        ),
        BottomNavItem(stringResource(R.string.title_more), R.drawable.navigation_more_on, R.drawable.navigation_more_off)
    )
    Box(modifier = modifier.drawBehind {
        // Thin separator along the top edge of the bar
        drawLine(
            color = Color.LightGray,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 1.dp.toPx()
        )
    }) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 110.dp),
            color = Color.White
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each item gets weight 1f, so the row is split into equal segments.
                // IndicatorDrawer assumes the same equal split when it places the bar.
                screens.forEachIndexed { index, item ->
                    BottomNavItemView(
                        item = item,
                        isSelected = index == selectedIndex,
                        onClick = { onTabSelected(index) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }

        // This is declared after the Surface in the Box, so it is painted over the top edge of the
        // items. segmentCount comes from the list, so the indicator widths stay in step with the
        // number of tabs.
        BottomNavIndicator(
            selectedIndex = selectedIndex,
            segmentCount = screens.size,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
