/*
 * A no-argument pager callback. Each invoke builds a new
 * HomeWizardsViewPagerKt$HomeWizardsViewPager$1$2$1$1$1$1 from the stored pager state and page
 * index, then hands it with the stored scope to kotlinx.coroutines.e_2.c.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections;

import kotlinx.coroutines.CoroutineScope;

/** HomeWizardsViewPager */
public final class PagerScrollAction implements kotlin.jvm.functions.Function0 {
    public final CoroutineScope scope;
    public final androidx.compose.foundation.pager.c_2 pagerState;
    public final int page;

    public PagerScrollAction(final CoroutineScope scope,
                  final androidx.compose.foundation.pager.c_2 pagerState,
                  int page) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        HomeWizardsViewPagerKt$HomeWizardsViewPager$1$2$1$1$1$1 scrollToPage =
                new HomeWizardsViewPagerKt$HomeWizardsViewPager$1$2$1$1$1$1(this.pagerState, this.page, null);
        // The two nulls and 3 are passed as given, and each invoke passes its own freshly built
        // instance.
        kotlinx.coroutines.e_2.c(this.scope, null, null, scrollToPage, 3);
        return kotlin.Unit.INSTANCE;
    }
}
