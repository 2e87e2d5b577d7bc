/*
 * One class serves two unrelated jobs, selected by variant, which each constructor sets to a fixed
 * value. The six-argument constructor sets variant 1 and stores a modifier, a repository, a
 * ModemManager, a list and a callback, which invoke passes back to
 * HomeShortcutsKt.ShortcutsSection. The five-argument constructor sets variant 0 and stores a
 * label, two text styles and two mutable states, which invoke reads to choose the style given to
 * x6_2.b. The five Object fields are shared by both forms, so what each one holds depends on
 * variant.
 */
package it.ixdevex.centoottantasette.compose.ui;

import androidx.compose.material3.x6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i3_2;
import androidx.compose.runtime.State;

import it.ixdevex.centoottantasette.data.modem.ModemManager;
import it.ixdevex.centoottantasette.data.repository.ModemRepository;
import it.ixdevex.centoottantasette.ui.home.ui.sections.HomeShortcutsKt;

import java.util.List;

// Shared lambda: variant 0 draws a styled label, variant 1 restarts HomeShortcutsKt.ShortcutsSection
public final class SwitchableContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 for the label form and 1 for the shortcuts form. invoke sends every value other than 0 to
     * the default branch.
     */
    public final int variant;
    /**
     * first to fifth are untyped fields. Each branch of invoke casts them to the types its own
     * constructor stored there, in the same order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fields follow parameter order, from modifier in first to onClick in fifth, and the default
     * branch of invoke depends on that order. changedFlags is accepted but not stored.
     */
    public SwitchableContentLambda(androidx.compose.ui.Modifier modifier, final ModemRepository repository, ModemManager state, List items, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        variant = 1;
        this.first = modifier;
        this.second = repository;
        this.third = state;
        this.fourth = items;
        this.fifth = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Case 0 handles the label form and returns. Default handles the shortcuts form.
        switch (this.variant) {
            case 0:
                {
                    String label = (String) this.first;
                    androidx.compose.ui.text.TextStyle activeStyle = (androidx.compose.ui.text.TextStyle) this.second;
                    androidx.compose.ui.text.TextStyle idleStyle = (androidx.compose.ui.text.TextStyle) this.third;
                    // These are declared as State but cast to q1_2, so anything else in fourth or
                    // fifth raises ClassCastException.
                    State focusedState = (androidx.compose.runtime.MutableState) this.fourth;
                    // Example: focusedState false with valueState "" picks idleStyle. focusedState
                    // true, or a value of length 1 or more, picks activeStyle.
                    State valueState = (androidx.compose.runtime.MutableState) this.fifth;
                    Composer composer = (Composer) composerObj;
                    int changed = (Integer) changedObj;
                    // This is the same skip test as the popup body: low two bits equal to 2 take
                    // the composer.skipToGroupEnd() branch. A null state value raises NullPointerException on
                    // unboxing or on length().
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Idle style only while the flag is off and the value is empty
                        x6_2.b(label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                !((Boolean) focusedState.getValue()).booleanValue() && ((String) valueState.getValue()).length() <= 0
                                ? idleStyle : activeStyle, composer, 0, 0, 131070);
                    } else {
                        // On the skip path neither state is read.
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.first;
                    ModemRepository repository = (ModemRepository) this.second;
                    ModemManager state = (ModemManager) this.third;
                    List items = (List) this.fourth;
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.fifth;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    // The Integer passed to invoke is dropped and the mask is always
                    // updateChangedFlags(1), so no stored flags reach ShortcutsSection.
                    HomeShortcutsKt.ShortcutsSection(modifier, repository, state, items, onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * Constructor for the label form. invoke only reads focusedState and valueState, and their
     * values must be a Boolean and a String.
     */
    public SwitchableContentLambda(String label, androidx.compose.ui.text.TextStyle activeStyle, androidx.compose.ui.text.TextStyle idleStyle, androidx.compose.runtime.MutableState focusedState, androidx.compose.runtime.MutableState valueState) {
        variant = 0;
        this.first = label;
        this.second = activeStyle;
        this.third = idleStyle;
        this.fourth = focusedState;
        this.fifth = valueState;
    }
}
