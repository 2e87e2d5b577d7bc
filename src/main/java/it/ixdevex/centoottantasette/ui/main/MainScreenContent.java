/*
 * Captures the seven arguments of a MainScreen call so they can be replayed once a Composer is
 * supplied. invoke forwards them to MainScreenKt.MainScreen in the same order they were given to
 * the constructor. The incoming changed value is discarded and updateChangedFlags(1) is passed in
 * its place.
 */
package it.ixdevex.centoottantasette.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MainScreenContent implements Function2 {
    public final Modifier owner;

    public final MainViewModel ownerVar;

    public final Function1 argument;

    /**
     * flags is not kept. The fields declared below the constructor are all assigned here, so each
     * of them is set before invoke can run.
     */
    public MainScreenContent(Modifier modifier, MainViewModel mainViewModel, TopBarViewModel topBarViewModel, Function1 function1, Function0 zeroArgAction, Function0 zeroArgAction2, Function1 function12, int flags) {
        this.owner = modifier;
        this.ownerVar = mainViewModel;
        this.viewModel = topBarViewModel;
        this.argument = function1;
        this.firstAction = zeroArgAction;
        this.secondAction = zeroArgAction2;
        this.secondArgument = function12;
    }

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function1 secondArgument;

    public final TopBarViewModel viewModel;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MainScreenKt.MainScreen(this.owner, this.ownerVar, this.viewModel, this.argument, this.firstAction, this.secondAction, this.secondArgument, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
