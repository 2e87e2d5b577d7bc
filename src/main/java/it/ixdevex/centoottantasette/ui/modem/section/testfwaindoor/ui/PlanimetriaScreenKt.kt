/*
 * Renders the floor-plan section of the indoor FWA test. PlanimetriaScreen sends one TrackInfo
 * through ComponentFactory.trackError, then picks a view from the coverage map: a clickable
 * FloorPlanPrompt, or PlanimetriaPanel. The panel hosts an AndroidView built by a remembered
 * factory and refreshed by an update lambda keyed on coverageMap and floors. One reloadCount state
 * object is passed to both that update lambda and an effect registered through
 * androidx.lifecycle.compose. The panel ends with a right-aligned link text that runs a
 * context-bound action.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import app.util.ComponentFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coverage.map.CoverageMapData
import effects.IntStateEffectLambda
import app.helpers.DataUtils
import app.helpers.withDefaultInset
import it.ixdevex.centoottantasette.compose.ui.FloorPlanPrompt
import theme.LocalSpacing
import theme.LocalTimColors
import theme.LocalTimTextStyles
import theme.LocalTimTheme
import app.tracking.TrackInfo

@Composable
fun PlanimetriaScreen(
    modifier: Modifier = Modifier,
    coverageMap: CoverageMapData,
    floors: List<CoverageMapData.Floor>,
) {
    val ctx = LocalContext.current
    // The safe call leaves rooms null when ak.u_2.k0 yields null for coverageMap.floors.
    val rooms = ak.u_2.k0(coverageMap.floors)?.rooms
    // This runs once when the screen enters composition, not on each recomposition. rooms?.size is
    // null when there is no rooms list, and it goes through DataUtils.orZero before being
    // appended.
    LaunchedEffect(Unit) {
        ComponentFactory.trackError(
            TrackInfo(
                "187:Modem:FWA:Indoor Planimetria",
                "Modem",
                "FWA Test",
                16,
                "Stanze:" + DataUtils.orZero(rooms?.size)
            )
        )
    }

    Column(modifier.fillMaxWidth(1f)) {
        // True shows only the prompt and false shows the full panel, so floors is used only on the
        // panel path.
        if (coverageMap.hasSingleFloorWithoutRooms()) {
            // Keyed on ctx, so the click handler is rebuilt only when the context changes, not on
            // every recomposition.
            val onClick = remember(ctx) { androidx.compose.foundation.gestures.q0_2(ctx, 11) }
            FloorPlanPrompt(
                Modifier.clickable(onClick = onClick)
            )
        } else {
            PlanimetriaPanel(coverageMap = coverageMap, floors = floors)
        }
    }
}

@Composable
fun PlanimetriaPanel(
    modifier: Modifier = Modifier,
    coverageMap: CoverageMapData,
    floors: List<CoverageMapData.Floor>,
) {
    val context = LocalContext.current
    // Starts at 0, and the same state object goes to the effect and to the update lambda, so both
    // hold one counter.
    val reloadCount = remember { mutableIntStateOf(0) }
    val lifecycleEffect = remember { IntStateEffectLambda(reloadCount, 15) }
    androidx.lifecycle.compose.f_2.a(Unit, null, lifecycleEffect)

    // Zero on all four sides, so the padding call adds no space.
    val padding = 0.dp
    Column(
        modifier.fillMaxWidth(1f)
            .background(Color.White, RectangleShape)
            .padding(start = padding, top = padding, end = padding, bottom = padding)
    ) {
        // Remembered without keys, so the AndroidView keeps one factory instance across
        // recompositions.
        val factory = remember { androidx.camera.compose.StartupAndWifiTestLambdas(17) }
        // A new map or floor list yields a new update lambda, while reloadCount is passed as the
        // state object itself rather than its current value.
        val update = remember(coverageMap, floors) {
            androidx.compose.foundation.text.p1_2(coverageMap, 3, reloadCount, floors)
        }
        AndroidView(
            factory = factory,
            modifier = modifier.fillMaxWidth(1f),
            update = update
        )

        // Keyed on context, and it runs when the "Modifica planimetria" text below is clicked.
        val onEditClick = remember(context) { androidx.navigation.compose.CoverageMapAndDeviceCheckActions(context, 2) }
        val spacing = LocalSpacing.current
        // Only reads the theme; the value is not used.
        LocalTimTheme.current.typography
        Text(
            text = "Modifica planimetria",
            modifier = withDefaultInset(Modifier.fillMaxWidth(1f))
                .clickable(onClick = onEditClick)
                .padding(horizontal = spacing.extraLarge, vertical = spacing.small),
            textAlign = TextAlign.End,
            style = LocalTimTextStyles.current.sansLink.baseStyle()
                .copy(color = LocalTimColors.current.palette.linkColor)
        )
    }
}
