/*
 * Two-argument callback whose work is chosen by selector. Case 0 computes slot sizes and offsets
 * for a vertical staggered grid from a density and constraints. The other cases are composable
 * bodies: they replay a text field, draw a button with an upper-case label, show ping measures,
 * show an indoor test alert for a test state, or show a delete confirmation dialog. The three
 * object fields hold whatever the chosen case needs and are cast only when invoke runs, so the
 * selector and the field types must agree at construction.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import android.content.Context;

import androidx.compose.foundation.layout.b2_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.LayoutDirection;

import it.ixdevex.centoottantasette.compose.ui.PopupDialogs;
import it.ixdevex.centoottantasette.compose.ui.UpperCaseLabelContent;
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.TestInternetServiceItemKt;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertTestFwaKt;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.MeasureRoomClickAction;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.components.TextProvider;

public final class d_2 implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The typed arguments match what case 1 reads, in the same slots the generic constructor
     * fills; the selector passed in still decides which case runs.
     */
    public d_2(androidx.compose.ui.Modifier modifier, Object manager, zj.d_2 content, int changed, int selector) {
        this.selector = selector;
        this.first = modifier;
        this.second = manager;
        this.third = content;
    }

    /**
     * first, second and third must have the types the chosen case casts them to, or invoke throws
     * ClassCastException.
     */
    public d_2(Object first, int selector, Object second, Object third) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                b2_2 contentPadding = (b2_2) this.first;
                o0_2.a_2 cells = (o0_2.a_2) this.second;
                androidx.compose.foundation.layout.e_2.e_3 arrangement = (androidx.compose.foundation.layout.e_2.e_3) this.third;
                g3.c_2 density = (g3.c_2) obj;
                long constraints = ((g3.a_2) obj2).a;
                // An unbounded max width (Integer.MAX_VALUE) leaves no finite width to share
                // between slots, so this case reports it through f1.d_2.a before measuring.
                if (g3.a_2.i(constraints) == Integer.MAX_VALUE) {
                    f1.d_2.a("LazyVerticalStaggeredGrid's width should be bound by parent.");
                }
                // The direction is fixed to Ltr for both padding reads and for the arrangement
                // call, so the result never depends on the caller's layout direction.
                LayoutDirection layoutDirection = LayoutDirection.Ltr;
                float startPadding = w1_2.d(contentPadding, layoutDirection);
                float horizontalPadding = w1_2.c(contentPadding, layoutDirection) + startPadding;
                // Available width is the max width minus both paddings converted by i1; for
                // example, a max width of 1080 with paddings converting to 32 leaves 1048.
                int availableWidth = g3.a_2.i(constraints) - density.i1(horizontalPadding);
                // The array returned by cells.a sets the slot count, and positions gets the same
                // length so arrangement.c can write one offset per size.
                int[] sizes = cells.a(availableWidth, density.i1(arrangement.a()));
                int[] positions = new int[sizes.length];
                arrangement.c(density, availableWidth, sizes, layoutDirection, positions);
                return new j0_2(positions, sizes);
            case 1:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.first;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.second;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // This replay builds its flags from a fixed constant through updateChangedFlags
                // and does not use the Integer in obj2.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
                CoreTextFieldKt.b(modifier, textFieldSelectionManager, composableLambdaImpl, composer, changedFlags);
                return Unit.INSTANCE;
            case 2:
                Function0 onClick = (Function0) this.first;
                TextProvider textProvider = (TextProvider) this.second;
                Context context = (Context) this.third;
                Composer composer2 = (Composer) obj;
                int flags = (Integer) obj2;
                // shouldExecute is given whether the low two bits differ from 2, plus bit 0; when
                // it returns false, skipToGroupEnd skips the group so the composer stays in step.
                if (composer2.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // The label is a remembered composable lambda with a constant key that renders
                    // the provider's text through UpperCaseLabelContent with the Context, and
                    // onClick goes to g0_2.c as its first argument.
                    androidx.compose.material3.g0_2.c(onClick, null, false, null, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(2118023410, true, new UpperCaseLabelContent(textProvider, context), composer2, 54), composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.first;
                TestInternetServicesViewModel.PingResult pingResult = (TestInternetServicesViewModel.PingResult) this.second;
                Function0 action = (Function0) this.third;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                TestInternetServiceItemKt.PingMeasures(modifier2, pingResult, action, composer3, changedFlags2);
                return Unit.INSTANCE;
            case 4:
                TestFwaIndoorViewModel.TestState testState = (TestFwaIndoorViewModel.TestState) this.first;
                TestFwaIndoorViewModel.ErrorReason errorReason = (TestFwaIndoorViewModel.ErrorReason) this.second;
                CoverageFwaMeasure coverageFwaMeasure = (CoverageFwaMeasure) this.third;
                Composer composer4 = (Composer) obj;
                int flags2 = (Integer) obj2;
                if (composer4.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    // Each branch wraps its alert in a replace group with its own key, so moving
                    // between states swaps the content instead of reusing the previous slots;
                    // LOADING and INTERRUPTED share the ongoing alert. A null testState throws
                    // NullPointerException at this switch.
                    switch (testState) {
                        case LOADING:
                        case INTERRUPTED:
                            composer4.startReplaceGroup(-1780986458);
                            AlertTestFwaKt.TestOngoing(null, composer4, 0);
                            composer4.endReplaceGroup();
                            break;
                        case ERROR:
                            composer4.startReplaceGroup(-1780985007);
                            AlertTestFwaKt.TestError(null, errorReason, composer4, 0);
                            composer4.endReplaceGroup();
                            break;
                        case SUCCESS:
                            composer4.startReplaceGroup(-1780983144);
                            AlertTestFwaKt.TestResult(null, coverageFwaMeasure, composer4, 0);
                            composer4.endReplaceGroup();
                            break;
                        // Any other constant opens and closes an empty group before
                        // NoWhenBranchMatchedException is thrown, so the group start and end stay
                        // paired at the throw.
                        default:
                            composer4.startReplaceGroup(-1780988652);
                            composer4.endReplaceGroup();
                            throw new NoWhenBranchMatchedException();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Function1 onConfirm = (Function1) this.first;
                MutableState measureState = (MutableState) this.second;
                MutableState dialogState = (MutableState) this.third;
                Composer composer5 = (Composer) obj;
                int flags3 = (Integer) obj2;
                if (composer5.shouldExecute((flags3 & 3) != 2, flags3 & 1)) {
                    CoverageFwaMeasure measure = (CoverageFwaMeasure) measureState.getValue();
                    // The prompt embeds the room of the current measure; when no measure is set,
                    // null is passed in its place.
                    TextProvider textProvider2 = new TextProvider(androidx.compose.runtime.OutlinedAppHelpers.concat("Sei sicuro di voler eliminare il test della stanza ", measure != null ? measure.getRoom() : null, "?"));
                    Object remembered = composer5.rememberedValue();
                    Object empty = Composer.a_2.a;
                    // The cancel action is created only on first composition and then reused,
                    // since it captures just the two MutableState objects.
                    if (remembered == empty) {
                        remembered = new androidx.compose.foundation.text.contextmenu.internal.DialogAndScanResultActions(6, dialogState, measureState);
                        composer5.updateRememberedValue(remembered);
                    }
                    Function0 onCancel = (Function0) remembered;
                    // The confirm action is rebuilt whenever onConfirm changes, so it never keeps
                    // an old callback. It is also built on first composition, when the slot still
                    // holds the empty marker.
                    boolean changed = composer5.changed(onConfirm);
                    Object remembered2 = composer5.rememberedValue();
                    if (changed || remembered2 == empty) {
                        remembered2 = new MeasureRoomClickAction(measureState, dialogState, onConfirm);
                        composer5.updateRememberedValue(remembered2);
                    }
                    // The two remembered actions are passed as cancel and confirm. Both
                    // rememberedValue reads happen in the same order on every pass, which the
                    // slot-based remembering relies on.
                    PopupDialogs.showConfirmPopup(null, null, textProvider2, null, null, null, onCancel, (Function0) remembered2, composer5, 1572864, 59);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
