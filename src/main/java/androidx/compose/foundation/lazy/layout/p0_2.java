/*
 * Runs one of three bodies chosen by caseIndex, with owner and context holding that branch's
 * inputs. Case 0 is a measure function: given a measure scope and constraints, it wraps the f0_2
 * and the scope in a u0_2 and returns what s0_2.a measures. Case 1 shows a popup with a fixed text
 * whose action is a remembered ModemSectionActions over the UI state and the Context. Case 2 is
 * set by the three-argument constructor and passes a modifier and a CoverageFwaMeasure to
 * AlertTestFwaKt.TestResult.
 */
package androidx.compose.foundation.lazy.layout;

import android.content.Context;

import androidx.compose.runtime.RecomposeScopeImplKt;
import it.ixdevex.centoottantasette.compose.ui.PopupDialogs;
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure;
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertTestFwaKt;
import app.ui.components.TextProvider;
import app.theme.GridDefaults;
import app.theme.Strings;

public final class p0_2 implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object context;

    public p0_2(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.owner = obj;
        this.context = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                f0_2 staggeredGridLaneLayout = (f0_2) this.owner;
                s0_2 itemMeasurer = (s0_2) this.context;
                androidx.compose.ui.layout.m1_2 measureScope = (androidx.compose.ui.layout.m1_2) obj;
                g3.a_2 constraints = (g3.a_2) obj2;
                // A new u0_2 is built on every measure pass, and only the constraints field a is
                // passed on, not the g3.a_2 object itself.
                return itemMeasurer.a(new u0_2(staggeredGridLaneLayout, measureScope), constraints.a);
            case 1:
                TestInternetServicesViewModel.TestInternetServicesUiState testInternetServicesUiState = (TestInternetServicesViewModel.TestInternetServicesUiState) this.owner;
                Context context = (Context) this.context;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The popup is composed unless the low two bits of the flags are 2 and the
                // composer allows skipping.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Object obj3 = TextProvider.EMPTY;
                    Strings strings = (Strings) composer.consume(GridDefaults.LocalGridState);
                    strings.getClass();
                    TextProvider textProvider = new TextProvider("Connessione Wi-Fi non disponibile");
                    // The action is rebuilt only when the UI state or the Context instance
                    // changes, so otherwise the popup keeps the same callback; ModemSectionActions
                    // is always built with index 3.
                    boolean changed = composer.changedInstance(testInternetServicesUiState) | composer.changedInstance(context);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new androidx.compose.foundation.text.contextmenu.internal.ModemSectionActions(3, testInternetServicesUiState, context);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    PopupDialogs.showPopup(null, null, textProvider, null, null, (kotlin.jvm.functions.Function0) rememberedValue, composer, 0, 27);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.owner;
                CoverageFwaMeasure coverageFwaMeasure = (CoverageFwaMeasure) this.context;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The fixed flags updateChangedFlags(1) are passed instead of the incoming int.
                AlertTestFwaKt.TestResult(modifier, coverageFwaMeasure, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }

    public /* synthetic */ p0_2(androidx.compose.ui.Modifier modifier, CoverageFwaMeasure coverageFwaMeasure, int i) {
        // This constructor always selects case 2.
        this.caseIndex = 2;
        this.owner = modifier;
        this.context = coverageFwaMeasure;
    }
}
