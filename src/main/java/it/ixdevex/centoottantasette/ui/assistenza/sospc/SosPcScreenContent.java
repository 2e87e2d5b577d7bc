/*
 * Renders the SOS PC assistance screen inside Compose for a given fragment. When the composer lets
 * the body run, it collects the view model's uiState for the enabled flag and remembers three
 * click handlers. Each handler wraps the fragment and is rebuilt only when the fragment instance
 * changes. It then passes the flag and the handlers to SospcContent; otherwise it skips the group.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.m_2$a_2$a;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SosPcScreenContent implements Function2 {

    public final AssistenzaSosPcFragment fragment;

    public SosPcScreenContent(AssistenzaSosPcFragment assistenzaSosPcFragment) {
        this.fragment = assistenzaSosPcFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        AssistenzaSosPcFragment.Companion companion = AssistenzaSosPcFragment.INSTANCE;
        // composer.C receives bit 0 of the int and whether its two low bits differ from 2; when it
        // returns false, composer.skipToGroupEnd() runs instead.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            AssistenzaSosPcFragment assistenzaSosPcFragment = this.fragment;
            // Collecting uiState as Compose state makes this body re-run when the state changes;
            // only the enabled flag is used.
            boolean enabled = ((AssistenzaSosPcFragmentViewModel.UiState) androidx.compose.runtime.SnapshotStateKt.collectAsState(((AssistenzaSosPcFragmentViewModel) assistenzaSosPcFragment.viewModelDelegate.getValue()).uiState, null, composer, 0, 1).getValue()).enabled;
            // each click handler is remembered and only recreated when the fragment changes
            boolean changed = composer.changedInstance(assistenzaSosPcFragment);
            // The three rememberedValue reads map to slots by call order, so reordering or
            // dropping one would hand a handler the wrong remembered value.
            Object rememberedValue = composer.rememberedValue();
            m_2$a_2$a empty = Composer.Companion.getEmpty();
            // The Empty sentinel means the slot was never filled, so the first composition always
            // builds the handler even when the fragment is unchanged.
            if (changed || rememberedValue == empty) {
                rememberedValue = new AssistenzaSosPcFragment$onCreateView$1$1$1$1(assistenzaSosPcFragment);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function0 onPrimaryClick = (kotlin.jvm.functions.Function0) ((uk.e_2) rememberedValue);
            boolean changed2 = composer.changedInstance(assistenzaSosPcFragment);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new AssistenzaSosPcFragment$onCreateView$1$1$2$1(assistenzaSosPcFragment);
                composer.updateRememberedValue(rememberedValue2);
            }
            kotlin.jvm.functions.Function0 onSecondaryClick = (kotlin.jvm.functions.Function0) ((uk.e_2) rememberedValue2);
            boolean changed3 = composer.changedInstance(assistenzaSosPcFragment);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed3 || rememberedValue3 == empty) {
                rememberedValue3 = new AssistenzaSosPcFragment$onCreateView$1$1$3$1(assistenzaSosPcFragment);
                composer.updateRememberedValue(rememberedValue3);
            }
            kotlin.jvm.functions.Function0 onTertiaryClick = (kotlin.jvm.functions.Function0) ((uk.e_2) rememberedValue3);
            // SospcContent gets a null modifier and a changed value of 0.
            SospcScreenKt.SospcContent(enabled, onPrimaryClick, onSecondaryClick, onTertiaryClick, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
