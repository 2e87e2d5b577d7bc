/*
 * Dispatches one of five composable calls by caseIndex, with target and arg as that branch's two
 * inputs. Case 0 is fixed by the two-argument constructor and composes the item held by a slot of
 * an f0_2. It checks the slot's cached index against the current i0_2 before composing, then ties
 * a remembered c0_2 callback to the slot value. Cases 1 to 4 pass their two objects to another
 * composable with fixed changed flags and ignore the incoming int.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import it.ixdevex.centoottantasette.utils.Utils;
import app.agreement.AgreementKt;

public final class d0_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object arg;

    public d0_2(f0_2 staggeredGridLaneLayout, f0_2.a_2 slot) {
        this.caseIndex = 0;
        this.target = staggeredGridLaneLayout;
        this.arg = slot;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                f0_2 staggeredGridLaneLayout = (f0_2) this.target;
                f0_2.a_2 slot = (f0_2.a_2) this.arg;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer allows skipping; otherwise it runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is fetched on every run, so the index check below always uses the i0_2
                    // returned at that moment.
                    i0_2 prepareForMeasure = (i0_2) staggeredGridLaneLayout.b.invoke();
                    int i = slot.c;
                    Object obj3 = slot.a;
                    // The cached index slot.c is kept only when it is below a() and d(i) equals
                    // the slot value obj3; otherwise c(obj3) gives a fresh index. Example: slot.c
                    // = 5 with a() = 3 triggers the lookup, and if the lookup returns 2, slot.c
                    // becomes 2 and item 2 is composed.
                    if (i >= prepareForMeasure.a() || !prepareForMeasure.d(i).equals(obj3)) {
                        i = prepareForMeasure.c(obj3);
                        // A result of -1 leaves slot.c at its old value, but nothing is composed
                        // below, because i itself is -1.
                        if (i != -1) {
                            slot.c = i;
                        }
                    }
                    if (i != -1) {
                        // The two branches open replace groups with different keys, so switching
                        // between the found and not-found states replaces the group's content
                        // instead of mismatching its slots.
                        composer.startReplaceGroup(-1664741271);
                        a5.i.f(prepareForMeasure, staggeredGridLaneLayout.a, i, obj3, composer, 0);
                    } else {
                        composer.startReplaceGroup(-1668376610);
                    }
                    composer.endReplaceGroup();
                    // The c0_2 callback is rebuilt only when a different slot instance arrives, so
                    // it always refers to the slot being composed.
                    boolean changed = composer.changedInstance(slot);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new c0_2(slot, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    androidx.compose.runtime.v0_2.b(obj3, (kotlin.jvm.functions.Function1) rememberedValue, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.text.contextmenu.provider.a_2 contextMenuProvider = (androidx.compose.foundation.text.contextmenu.provider.a_2) this.target;
                kotlin.jvm.functions.Function0 zeroArgAction = (kotlin.jvm.functions.Function0) this.arg;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Fixed flags go through updateChangedFlags instead of the incoming int: 7 here,
                // and 1, 1 and 55 in case 2, case 3 and the default branch.
                contextMenuProvider.b(zeroArgAction, composer2, RecomposeScopeImplKt.updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            case 2:
                e2.d_2 viewModelOwner = (e2.d_2) this.target;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.arg;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                am.b_2.g(viewModelOwner, composableLambdaImpl, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 3:
                e1.ItemHost itemHost = (e1.ItemHost) this.target;
                e1.ItemState itemState = (e1.ItemState) this.arg;
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                itemHost.Render(itemState, composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.target;
                Utils.TypeOfAgreement typeOfAgreement = (Utils.TypeOfAgreement) this.arg;
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                AgreementKt.showAgreement(modifier, typeOfAgreement, composer5, RecomposeScopeImplKt.updateChangedFlags(55));
                return kotlin.Unit.INSTANCE;
        }
    }

    public /* synthetic */ d0_2(Object obj, int i, int i2, Object obj2) {
        // i2 selects the branch in invoke; target and arg keep the two objects that the branch
        // casts.
        this.caseIndex = i2;
        this.target = obj;
        this.arg = obj2;
    }
}
