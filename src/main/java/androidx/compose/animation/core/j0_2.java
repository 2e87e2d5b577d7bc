/*
 * Two-argument function whose behaviour depends on kind. Kinds 0, 2, 3 and the default re-invoke
 * or render a composable using the captured target, and kind 1 forwards its first argument to a
 * captured callback. Kind 4 is shaped as a fold step over a coroutine context: p1 is the running
 * count and p2 one element. It returns the count of elements that match the collector's context,
 * or Integer.MIN_VALUE once a mismatch is seen. Both constructors set the same two fields, and the
 * three-argument form discards its middle int.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.y4;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.wizard.guest.GuestWifiContent;

import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity;
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectContentLambda;
import it.ixdevex.centoottantasette.ui.settings.profile.ui.ProfileUiKt;

import kotlinx.coroutines.flow.internal.SafeCollector;

import app.theme.AppColors;
import app.theme.ColorTheme;

public final class j0_2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;

    public j0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kinds 0 to 4 are handled explicitly. Any other value, including negatives, falls to the
        // default branch, which renders GuestWifiContent.GuideCard with target cast to a String.
        switch (this.kind) {
            case 0:
                InfiniteTransition transition = (InfiniteTransition) this.target;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                // This lambda carries no changed bits of its own, so only the low force bit is
                // passed through updateChangedFlags.
                transition.a(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
                kotlin.Unit unit = (kotlin.Unit) p2;
                // The cast of p2 to Unit throws if a different type arrives. The callback receives
                // p1 alone.
                callback.invoke(p1);
                return kotlin.Unit.INSTANCE;
            case 2:
                LineSelectActivity activity = (LineSelectActivity) this.target;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) p1;
                int changed = (Integer) p2;
                int stable = LineSelectActivity.$stable;
                // The first argument is false only when the low two changed bits equal 2. For
                // example, changed 2 lets the composer skip and take the skipToGroupEnd branch,
                // while changed 3 always executes the body.
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ((AppColors) composer2.consume(ColorTheme.LocalAppColors)).defaultColors.getClass();
                    // The activity's content lambda is remembered under a fixed key, so the same
                    // lambda instance is kept across recompositions of this group.
                    y4.a(null, null, AppColors.DefaultColors.onPrimary, 0L, 0.0F, 0.0F, null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(31998253, true, new LineSelectContentLambda(activity), composer2, 54), composer2, 12582912, 123);
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.target;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                ProfileUiKt.ProfileScreen(modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(7));
                return kotlin.Unit.INSTANCE;
            case 4:
                // Counts matching context elements; emissions from another coroutine are rejected
                SafeCollector collector = (SafeCollector) this.target;
                int count = (Integer) p1;
                kotlin.coroutines.d_2.a_2 element = (kotlin.coroutines.d_2.a_2) p2;
                // Each emission element is looked up by its own key in the collector's context, so
                // the two contexts are compared entry by entry.
                kotlin.coroutines.d_2.b_2 key = element.getKey();
                kotlin.coroutines.d_2.a_2 collectElement = collector.collectContext.get(key);
                // For the key held in g1_2.a_2.c, equality is not required. Instead, the emitting
                // element is walked up through parents until it reaches collectJob, something that
                // is not a zk.q_2, or null.
                if (key == kotlinx.coroutines.g1_2.a_2.c) {
                    kotlinx.coroutines.g1_2 collectJob = (kotlinx.coroutines.g1_2) collectElement;
                    kotlinx.coroutines.g1_2 emissionParent = (kotlinx.coroutines.g1_2) element;
                    // Each pass stops at collectJob, stops at a non-zk.q_2 element, or replaces
                    // emissionParent with the parent from its stored handle. A missing handle or a
                    // null parent ends the walk at null.
                    while (true) {
                        if (emissionParent == null) {
                            emissionParent = null;
                            break;
                        }
                        if (emissionParent == collectJob || !(emissionParent instanceof zk.q_2)) {
                            break;
                        }
                        zk.q_2 scopeCoroutine = (zk.q_2) emissionParent;
                        kotlinx.coroutines.m_2 parentHandle = (kotlinx.coroutines.m_2) kotlinx.coroutines.k1_2.e.get(scopeCoroutine);
                        if (parentHandle != null) {
                            emissionParent = parentHandle.getParent();
                            continue;
                        }
                        emissionParent = null;
                    }
                    // After the walk, emissionParent equals collectJob only if the emission came
                    // from collectJob itself or through zk.q_2 parents beneath it. An emission
                    // from an unrelated coroutine stops at itself, differs, and throws.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A match adds to the count only when the collector actually has an element
                    // for this key. A null collectJob that the walk also reaches as null leaves
                    // the count unchanged.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // A differing element sets the count to Integer.MIN_VALUE. The few increments
                    // from the remaining elements keep it far below any real element count, so the
                    // mismatch stays visible in the final result.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            default:
                String lang = (String) this.target;
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                GuestWifiContent.GuideCard(lang, composer4, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }

    public j0_2(Object target, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
