/*
 * Composes a lazy layout body for one owner value. It remembers an f0_2 built from the owner and a
 * MutableStateActions case 0 over stateHolder, and a SubcomposeLayoutState built over that f0_2.
 * When a prefetch state is given, it resolves a prefetch scheduler, registers an o0_2 keyed on the
 * state, the layout, the subcompose state and the scheduler, and appends an f2_2 element to the
 * modifier. Finally it hands the subcompose state, the modifier and a remembered p0_2 measure
 * function to SubcomposeLayoutKt.b.
 */
package androidx.compose.foundation.lazy.layout;

import android.view.View;

import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class l0_2 implements kotlin.jvm.functions.Function3 {
    public final /* synthetic */ d1_2 prefetchState;
    public final /* synthetic */ androidx.compose.ui.Modifier modifier;
    public final /* synthetic */ s0_2 itemContentFactory;
    public final /* synthetic */ androidx.compose.runtime.MutableState stateHolder;

    public l0_2(d1_2 lazyLayoutPrefetchState, androidx.compose.ui.Modifier modifier, s0_2 itemMeasurer, androidx.compose.runtime.MutableState mutableStateHolder) {
        this.prefetchState = lazyLayoutPrefetchState;
        this.modifier = modifier;
        this.itemContentFactory = itemMeasurer;
        this.stateHolder = mutableStateHolder;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        a2_2 prefetchScheduler;
        e2.d_2 viewModelOwner = (e2.d_2) obj;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
        ((Number) obj3).intValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        Object rememberedValue = composer.rememberedValue();
        // The f0_2 is created only while the slot is empty, so later compositions keep the first
        // f0_2 even if a different owner is passed in.
        if (rememberedValue == empty) {
            rememberedValue = new f0_2(viewModelOwner, new MutableStateActions(this.stateHolder, 0));
            composer.updateRememberedValue(rememberedValue);
        }
        f0_2 staggeredGridLaneLayout = (f0_2) rememberedValue;
        // Remembered values are matched by position, so this read must stay after the f0_2 read
        // above.
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == empty) {
            rememberedValue2 = new SubcomposeLayoutState(new j0_2(staggeredGridLaneLayout));
            composer.updateRememberedValue(rememberedValue2);
        }
        SubcomposeLayoutState subcomposeLayoutState = (SubcomposeLayoutState) rememberedValue2;
        d1_2 lazyLayoutPrefetchState = this.prefetchState;
        if (lazyLayoutPrefetchState != null) {
            // Separate replace group keys for the paths with and without prefetch keep their
            // remembered values apart.
            composer.startReplaceGroup(1743490539);
            a2_2 prefetchScheduler2 = lazyLayoutPrefetchState.a;
            // The scheduler is looked up in this order: the state's own field a, then b2_2.a, then
            // one stored on the host View.
            if (prefetchScheduler2 == null) {
                composer.startReplaceGroup(887527095);
                prefetchScheduler2 = b2_2.a;
                if (prefetchScheduler2 != null) {
                    composer.startReplaceGroup(1345554384);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1345603457);
                    View view = (View) composer.consume(AndroidCompositionLocals_androidKt.f);
                    boolean changedInstance = composer.changed(view);
                    Object rememberedValue3 = composer.rememberedValue();
                    // The scheduler is resolved again when the host View changes; otherwise the
                    // scheduler remembered at this position is reused.
                    if (changedInstance || rememberedValue3 == empty) {
                        Object tag = view.getTag(it.ixdevex.centoottantasette.R.id.compose_prefetch_scheduler);
                        // A tag of any other type counts as absent and is overwritten below, and
                        // the newly built b_2 is stored on the View so that later lookups on the
                        // same View find it.
                        if (tag instanceof a2_2) {
                            prefetchScheduler = (a2_2) tag;
                        } else {
                            prefetchScheduler = null;
                        }
                        if (prefetchScheduler == null) {
                            prefetchScheduler = new b_2(view);
                            view.setTag(it.ixdevex.centoottantasette.R.id.compose_prefetch_scheduler, prefetchScheduler);
                        }
                        composer.updateRememberedValue(prefetchScheduler);
                        rememberedValue3 = prefetchScheduler;
                    }
                    composer.endReplaceGroup();
                    prefetchScheduler2 = (a2_2) rememberedValue3;
                }
            } else {
                composer.startReplaceGroup(887526010);
            }
            composer.endReplaceGroup();
            Object[] objArr = {lazyLayoutPrefetchState, staggeredGridLaneLayout, subcomposeLayoutState, prefetchScheduler2};
            // changed compares the prefetch state by equality, while changedInstance compares the
            // other three objects by identity; any difference rebuilds the o0_2.
            boolean changedInstance2 = composer.changed(lazyLayoutPrefetchState) | composer.changedInstance(staggeredGridLaneLayout) | composer.changedInstance(subcomposeLayoutState) | composer.changedInstance(prefetchScheduler2);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue4 == empty) {
                o0_2 prefetchLambda = new o0_2(lazyLayoutPrefetchState, staggeredGridLaneLayout, subcomposeLayoutState, prefetchScheduler2, 0);
                composer.updateRememberedValue(prefetchLambda);
                rememberedValue4 = prefetchLambda;
            }
            // objArr holds the same four objects, passed as keys to v0_2.c together with the
            // remembered function.
            androidx.compose.runtime.v0_2.c(objArr, (kotlin.jvm.functions.Function1) rememberedValue4, composer);
        } else {
            composer.startReplaceGroup(1737291469);
        }
        composer.endReplaceGroup();
        int i = e1_2.a;
        androidx.compose.ui.Modifier modifier = this.modifier;
        if (lazyLayoutPrefetchState != null) {
            // If the combined result is null, the unmodified modifier is used.
            androidx.compose.ui.Modifier then = modifier.n(new f2_2(lazyLayoutPrefetchState));
            if (then != null) {
                modifier = then;
            }
        }
        boolean changed = composer.changed(staggeredGridLaneLayout);
        s0_2 itemMeasurer = this.itemContentFactory;
        boolean changedInstance3 = changed | composer.changed(itemMeasurer);
        Object rememberedValue5 = composer.rememberedValue();
        // The p0_2 case 0 function is rebuilt when the f0_2 or the measurer changes, and it
        // becomes the measure function given to SubcomposeLayoutKt.b.
        if (changedInstance3 || rememberedValue5 == empty) {
            rememberedValue5 = new p0_2(0, staggeredGridLaneLayout, itemMeasurer);
            composer.updateRememberedValue(rememberedValue5);
        }
        SubcomposeLayoutKt.b(subcomposeLayoutState, modifier, (kotlin.jvm.functions.Function2) rememberedValue5, composer, 8, 0);
        return kotlin.Unit.INSTANCE;
    }
}
