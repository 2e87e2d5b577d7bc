/*
 * A no-argument callback tied to the agreements pager. invoke reads the pager state through l()
 * and either passes the coroutine scope and a new AgreementsKt$Agreements$3$1$1, built from the
 * pager state, to e_2.c, or runs onComplete. It returns Unit in both cases.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.e_2;

public final class AgreementPagerAction implements Function0 {

    public final PagerState pagerState;
    public final CoroutineScope coroutineScope;
    /**
     * Runs directly on the calling thread whenever l() is not 1; it is not started in
     * coroutineScope.
     */
    public final Function0 onComplete;

    public AgreementPagerAction(androidx.compose.foundation.pager.c_2 pagerState, CoroutineScope coroutineScope, Function0 onComplete) {
        this.pagerState = pagerState;
        this.coroutineScope = coroutineScope;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        PagerState pagerState = this.pagerState;
        // On page 1 the pager coroutine is launched; otherwise the action runs.
        if (pagerState.l() == 1) {
            e_2.c(this.coroutineScope, null, null, new AgreementsKt$Agreements$3$1$1(pagerState, null), 3);
        } else {
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
