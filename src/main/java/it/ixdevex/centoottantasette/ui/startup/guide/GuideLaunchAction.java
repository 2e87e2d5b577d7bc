/*
 * Zero-argument callback that captures a coroutine scope, a pager state and a page index when it
 * is built. Each time it is invoked, it builds a new block from the pager state and the index and
 * passes that block, with the scope, to kotlinx.coroutines.e_2.c.
 */
package it.ixdevex.centoottantasette.ui.startup.guide;

import kotlin.Unit;

public final class GuideLaunchAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.foundation.pager.c_2 pagerState;
    public final int pageIndex;

    public GuideLaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.foundation.pager.c_2 pagerState, int pageIndex) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke() {
        // Launches the pager update for the selected page in the given scope
        GuideKt$Guide$3$2$1$1$1$1$1 launchBlock = new GuideKt$Guide$3$2$1$1$1$1$1(pagerState, pageIndex, null);
        kotlinx.coroutines.e_2.c(scope, null, null, launchBlock, 3);
        return Unit.INSTANCE;
    }
}
