/*
 * Yields a two-argument composable body in one of two forms chosen by variant. Variant 0 walks a
 * list of ChipItem values and emits one t5_2.b per item. Each item is marked selected when its
 * position equals value, gets a cached IndexClickAction that reports its position to the callback,
 * and is filled by a RowContentLambda in chip mode. The other variant forwards a
 * TextFieldSelectionManager and a composable lambda to u_2.a with the stored changed mask.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.u_2;
import androidx.compose.material3.t5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.z0_2;
import androidx.compose.ui.Modifier;

import collections.ListUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import stdlib.Function;
import stdlib.Unit;
import util.ComposableLambdaHelper;

public final class SelectionLambda implements Function2 {
    public final int variant;
    public final Object target;
    public final Function function;
    /**
     * Holds the selected index for variant 0 and the changed mask for variant 1.
     */
    public final int value;

    public SelectionLambda(List list, int selectedIndex, Function1 function1) {
        this.variant = 0;
        this.target = list;
        this.value = selectedIndex;
        this.function = function1;
    }

    public SelectionLambda(TextFieldSelectionManager textFieldSelectionManager, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.variant = 1;
        this.target = textFieldSelectionManager;
        this.function = composableLambdaImpl;
        this.value = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Iterable<ChipItem> iterable = (List) this.target;
                int index = 0;
                Function1 function1 = (Function1) this.function;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    for (ChipItem chipItem : iterable) {
                        int nextIndex = index + 1;
                        // index only turns negative after counting past Integer.MAX_VALUE items,
                        // in which case the overflow helper is called.
                        if (index < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        boolean selected = this.value == index;
                        chipItem.getClass();
                        composer.startReplaceGroup(-310218108);
                        composer.endReplaceGroup();
                        Modifier background = BackgroundKt.b(Modifier.Companion, androidx.collection.c_2.i(4279380674L), z0_2.a);
                        // The non-short-circuit | makes both changed calls run, so each one
                        // records its value in the composer on every pass.
                        boolean changed = composer.changed(function1) | composer.changed(index);
                        Object remembered = composer.rememberedValue();
                        // A new IndexClickAction is built only when the callback or index changed
                        // or the slot still holds Composer.Companion.a; otherwise the remembered
                        // action is reused.
                        if (changed || remembered == Composer.Companion.a) {
                            remembered = new IndexClickAction(index, function1);
                            composer.updateRememberedValue(remembered);
                        }
                        // RowContentLambda gets value as primary and index as secondary; with
                        // value 2, only the item at index 2 is selected and drawn in full colour.
                        t5_2.b(selected, (Function0) remembered, background, false, ComposableLambdaHelper.create(-1668028475, new RowContentLambda(this.value, chipItem, index, 0), composer), null, 0L, 0L, composer, 24960, 456);
                        index = nextIndex;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.a;
            default:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.target;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.function;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing 1 into the stored mask sets its low bit before updateChangedFlags is
                // applied.
                u_2.a(textFieldSelectionManager, composableLambdaImpl, composer2, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.a;
        }
    }
}
