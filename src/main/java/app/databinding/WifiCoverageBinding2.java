/*
 * Abstract base for the wifi coverage wizard layout. It keeps the included bindings (content, two
 * expandable lists, three warning suggestions, a text pair and a simulation card) and the room
 * list container. It also holds the view model and two Kotlin callbacks that take no arguments,
 * and subclasses implement the setters for these variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;

public abstract class WifiCoverageBinding2 extends androidx.databinding.ViewDataBinding {
    public WizardWifiCoverageViewModel viewModel;
    /**
     * firstState and secondState are public fields. The setters are setSecondState and setPrimaryAction (which sets firstState).
     */
    public Function0 firstState;
    /**
     * Raw Function0 type, so a callback with any return type can be stored.
     */
    public Function0 secondState;
    public final WizardWifiCoverageBinding4 content;
    public final LinearLayout roomListLayout;
    /**
     * Two instances of the same expandable layout, told apart only by their field.
     */
    public final ExpandableRecyclerBinding firstExpandable;
    public final ExpandableRecyclerBinding secondExpandable;
    /**
     * Three instances of the same suggestion layout, one general and one each for moving the modem
     * and moving the repeater.
     */
    public final WarningSuggestionBinding warningSuggestion;
    public final WarningSuggestionBinding moveModemSuggestion;
    public final WarningSuggestionBinding moveRepeaterSuggestion;
    public final TextPairBinding textPair;
    public final AbstractBaseBinding simulationCard;

    public WifiCoverageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, WizardWifiCoverageBinding4 content, LinearLayout roomListLayout, ExpandableRecyclerBinding firstExpandable, ExpandableRecyclerBinding secondExpandable, WarningSuggestionBinding warningSuggestion, WarningSuggestionBinding moveModemSuggestion, WarningSuggestionBinding moveRepeaterSuggestion, TextPairBinding textPair, AbstractBaseBinding simulationCard) {
        // Passes 9 local fields, so a subclass can track up to nine observables under ids 0 to 8.
        super(bindingComponent, root, 9);
        this.content = content;
        this.roomListLayout = roomListLayout;
        this.firstExpandable = firstExpandable;
        this.secondExpandable = secondExpandable;
        this.warningSuggestion = warningSuggestion;
        this.moveModemSuggestion = moveModemSuggestion;
        this.moveRepeaterSuggestion = moveRepeaterSuggestion;
        this.textPair = textPair;
        this.simulationCard = simulationCard;
    }

    public abstract void setSecondState(Function0 secondState);

    public abstract void setPrimaryAction(Function0 primaryAction);

    /**
     * Stores the coverage view model used by the layout.
     */
    public abstract void setViewModel(WizardWifiCoverageViewModel viewModel);
}
