/*
 * Bridges an assistance state into work run for the view model. Each state passed to invoke builds
 * a new AssistanceBusinessViewModel$2$1 from the view model and that state, and hands it to
 * kotlinx.coroutines.e_2.c.
 */
package it.ixdevex.centoottantasette.ui.assistenza;

import androidx.lifecycle.r0_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Casts its argument to AssistanceState and passes it, with the view model, to
 * AssistanceBusinessViewModel$2$1; invoke always returns Unit.INSTANCE.
 */
public final class AssistanceStateHandler implements Function1 {

    public final AssistanceBusinessViewModel viewModel;

    public AssistanceStateHandler(AssistanceBusinessViewModel assistanceBusinessViewModel) {
        this.viewModel = assistanceBusinessViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        AssistanceBusinessViewModel.AssistanceState assistanceState = (AssistanceBusinessViewModel.AssistanceState) obj;
        AssistanceBusinessViewModel assistanceBusinessViewModel = this.viewModel;
        // A new block is built on every call, so each state emission starts its own block rather
        // than reusing one.
        kotlinx.coroutines.e_2.c(r0_2.a(assistanceBusinessViewModel), null, null, new AssistanceBusinessViewModel$2$1(assistanceBusinessViewModel, assistanceState, null), 3);
        return Unit.INSTANCE;
    }
}
