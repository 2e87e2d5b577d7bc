/*
 * Runs one of three composable bodies chosen by caseIndex. Case 0 calls i0_2.i with selectedIndex
 * and block. Case 1 is set by the three-argument constructor and replays a2.i.a with selectedIndex
 * | 1 as its changed flags. The default branch emits a row layout node and composes one
 * BottomNavItemView per list entry inside it, marking the entry at selectedIndex as selected and
 * giving each entry a remembered BottomNavSelect callback. selectedIndex is therefore a position
 * in cases 0 and 2 but the base of the flags in case 1.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.h2_2;
import androidx.compose.foundation.layout.j2_2;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import navigation.BottomNavItem;
import navigation.BottomNavKt;
import navigation.BottomNavSelect;

import java.util.List;

public final class g0_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object subject;
    public final /* synthetic */ Object block;
    public final /* synthetic */ int selectedIndex;

    public g0_2(TextFieldSelectionManager textFieldSelectionManager, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.caseIndex = 1;
        this.subject = textFieldSelectionManager;
        this.block = composableLambdaImpl;
        this.selectedIndex = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                i0_2 staggeredGridMeasurePolicy = (i0_2) this.subject;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body is skipped only when the low two bits of the flags are 2 and the
                // composer allows skipping; the default branch uses the same rule.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    staggeredGridMeasurePolicy.i(this.selectedIndex, this.block, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.subject;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.block;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Example: selectedIndex 4 is passed on as updateChangedFlags(5).
                a2.i.a(textFieldSelectionManager, composableLambdaImpl, composer2, RecomposeScopeImplKt.updateChangedFlags(this.selectedIndex | 1));
                return kotlin.Unit.INSTANCE;
            default:
                List<BottomNavItem> list = (List<BottomNavItem>) this.subject;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.block;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer3.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    androidx.compose.ui.Modifier paddingHelper$default = androidx.compose.foundation.layout.w1_2.j(androidx.compose.foundation.layout.w1_2.h(SizeKt.c, 16, 0.0f, 2), 0.0f, 0.0f, 0.0f, 6, 7);
                    j2_2 rowMeasurePolicy = h2_2.a(androidx.compose.foundation.layout.e_2.e, androidx.compose.ui.Alignment.Companion.getCenterVertically(), composer3, 54);
                    // The key hash, the local map and the materialized modifier are gathered
                    // before startReusableNode, then written onto the node right after it is
                    // created or reused.
                    int hashCode = Long.hashCode(composer3.getCompoundKeyHash());
                    androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap = composer3.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier materialize = ComposedModifierKt.materializeModifier(composer3, paddingHelper$default);
                    ComposeUiNode.b.getClass();
                    kotlin.jvm.functions.Function0<ComposeUiNode> zeroArgAction = ComposeUiNode.Companion.getConstructor();
                    // Emitting the row node needs an applier; when u() is null, ComposablesKt.invalidApplier() is called
                    // and the method does not continue normally.
                    if (!(composer3.getApplier() != null)) {
                        ComposablesKt.invalidApplier();
                        throw null;
                    }
                    composer3.startReusableNode();
                    // A node is created only while the composer is inserting new content; on
                    // recomposition the existing node is reused, and the ak.b0_2 calls below apply
                    // the measure policy, the locals, the key hash and the modifier to it.
                    if (composer3.getInserting()) {
                        composer3.createNode(zeroArgAction);
                    } else {
                        composer3.useNode();
                    }
                    ak.b0_2.B(composer3, rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ak.b0_2.B(composer3, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ak.b0_2.u(composer3, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ak.b0_2.z(composer3, ComposeUiNode.Companion.h);
                    ak.b0_2.B(composer3, materialize, ComposeUiNode.Companion.getSetModifier());
                    composer3.startReplaceGroup(-138632151);
                    // i tracks each entry's position by hand while the loop walks the list's
                    // iterator.
                    int i = 0;
                    for (Object obj3 : list) {
                        int i2 = i + 1;
                        // i becomes negative only if the counter wraps past Integer.MAX_VALUE, and
                        // that branch ends in a throw.
                        if (i < 0) {
                            o2.c_2.J();
                            throw null;
                        }
                        BottomNavItem bottomNavItem = (BottomNavItem) obj3;
                        // Only the entry at position selectedIndex is selected. With selectedIndex
                        // -1, or any value at least the list size, no entry is selected. Example:
                        // selectedIndex 1 over three items marks only the second item.
                        boolean selected = this.selectedIndex == i;
                        // The callback is remembered per position and rebuilt only when function1
                        // or the position changes; otherwise BottomNavItemView receives the same
                        // instance across recompositions.
                        boolean changedInstance = composer3.changed(function1) | composer3.changed(i);
                        Object rememberedValue = composer3.rememberedValue();
                        if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            rememberedValue = new BottomNavSelect(i, function1);
                            composer3.updateRememberedValue(rememberedValue);
                        }
                        kotlin.jvm.functions.Function0 zeroArgAction2 = (kotlin.jvm.functions.Function0) rememberedValue;
                        // 1.0f is always greater than 0, so this weight check passes and g1.a_2.a
                        // is never reached.
                        if (!(1.0f > 0.0d)) {
                            g1.a_2.a("invalid weight; must be greater than zero");
                        }
                        BottomNavKt.BottomNavItemView(bottomNavItem, selected, zeroArgAction2, new androidx.compose.foundation.layout.k1_2(1.0f, true), composer3, 0);
                        i = i2;
                    }
                    // Closes the loop's replace group and then the row node, in the reverse of the
                    // order they were opened; swapping these calls would leave the composer's
                    // groups unbalanced.
                    composer3.endReplaceGroup();
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    public /* synthetic */ g0_2(Object obj, int i, int i2, Object obj2) {
        // i becomes selectedIndex and i2 the branch; block holds obj2 as a plain Object, and each
        // branch in invoke casts it to its own type.
        this.caseIndex = i2;
        this.subject = obj;
        this.selectedIndex = i;
        this.block = obj2;
    }
}
