/*
 * Packs the arguments for one of three composable calls so they can be replayed later as a
 * function of a Composer and flags. Each constructor records a variant and spreads its values over
 * first, second, callback and number. invoke casts first and second back according to that
 * variant, so each constructor must stay paired with its switch branch. Variants 0 and 2 send a
 * fixed mask of 1 through updateChangedFlags, whereas variant 1 merges in the stored mask.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import component.ComponentData;
import component.ComponentKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import stdlib.Unit;

public final class ParamsLambda implements Function2 {
    public final int variant;
    /**
     * Holds the Modifier for variants 0 and 2 and the lifecycle state for variant 1.
     */
    public final Object second;
    public final Object first;
    public final Function1 callback;
    /**
     * Holds the selected index for variant 0, the changed mask for variant 1 and the defaults mask
     * for variant 2.
     */
    public final int number;

    public ParamsLambda(List list, int selectedIndex, Function1 function1, Modifier modifier, int i) {
        this.variant = 0;
        this.first = list;
        this.number = selectedIndex;
        this.callback = function1;
        this.second = modifier;
    }

    public ParamsLambda(androidx.lifecycle.q_2 lifecycleValue, androidx.lifecycle.compose.h_2 state, Function1 function1, int changed) {
        this.variant = 1;
        this.first = lifecycleValue;
        this.second = state;
        this.callback = function1;
        this.number = changed;
    }

    public ParamsLambda(Modifier modifier, ComponentData data, Function1 function1, int i, int defaults) {
        this.variant = 2;
        this.second = modifier;
        this.first = data;
        this.callback = function1;
        this.number = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                List list = (List) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ChipGroup.Content(list, this.number, this.callback, modifier, composer, changed);
                return Unit.a;
            }
            case 1: {
                androidx.lifecycle.q_2 lifecycleValue = (androidx.lifecycle.q_2) this.first;
                androidx.lifecycle.compose.h_2 state = (androidx.lifecycle.compose.h_2) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the low bit on the stored mask before updateChangedFlags adjusts it; for
                // example, 6 | 1 gives 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                androidx.lifecycle.compose.f_2.b(lifecycleValue, state, this.callback, composer, changed);
                return Unit.a;
            }
            default: {
                Modifier modifier = (Modifier) this.second;
                ComponentData data = (ComponentData) this.first;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The stored number goes in the final position as the defaults argument.
                ComponentKt.Component(modifier, data, this.callback, composer, changed, this.number);
                return Unit.a;
            }
        }
    }
}
