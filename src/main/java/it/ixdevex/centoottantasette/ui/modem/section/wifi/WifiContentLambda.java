/*
 * Captures a fragment and the arguments for its itemsColumn method, so that invoking it with a
 * Composer composes that column again with the same list, index, callback, mode and modifier.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class WifiContentLambda implements Function2 {

    public final WifiModemFragment fragment;

    /**
     * The list is stored by reference, so later changes to it show up on the next invoke.
     */
    public final List items;

    public final int index;

    public final Function2 onItemAction;

    /**
     * mode is passed as the fourth argument of itemsColumn, after the callback.
     */
    public final int mode;

    public final androidx.compose.ui.Modifier modifier;

    public WifiContentLambda(WifiModemFragment wifiModemFragment, List list, int index, Function2 function2, int mode, androidx.compose.ui.Modifier modifier, int changed) {
        this.fragment = wifiModemFragment;
        this.items = list;
        this.index = index;
        this.onItemAction = function2;
        this.mode = mode;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // A first argument that is not a Composer, or a second argument that is null or not an
        // Integer, throws before itemsColumn runs.
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        WifiModemFragment.Companion companion = WifiModemFragment.Companion;
        int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
        // Arguments reach itemsColumn in constructor order, with a fixed flag value from
        // RecomposeScopeImplKt.updateChangedFlags(24577).
        this.fragment.itemsColumn(items, index, onItemAction, mode, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
