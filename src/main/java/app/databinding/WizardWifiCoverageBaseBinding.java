/*
 * Abstract base binding for a layout with a chess board view, eight buttons, two constraint
 * layouts, two linear layouts, two texts and a tooltip. The constructor stores each view in a
 * final field, and the view model is set through a subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;
import it.ixdevex.centoottantasette.view.GenericTooltip;

public abstract class WizardWifiCoverageBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Button backButton;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ChessBoardView chessBoard;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Button helpButton;

    @NonNull
    public final TextView hintText;

    /**
     * buttonsLayout2 holds the LinearLayout argument, while buttonsLayout below is a Button.
     */
    @NonNull
    public final LinearLayout buttonsLayout2;


    @NonNull
    public final Button buttonsLayout;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ConstraintLayout resultLayout;

    @NonNull
    public final Button startSimulationButton;

    @NonNull
    public final Button startButton;

    @NonNull
    public final Button stopSimulationButton;

    /**
     * Set through setViewModel, so the subclass can mark itself dirty.
     */
    @Nullable
    public WizardWifiCoverageViewModel mViewModel;

    @NonNull
    public final TextView statusText;

    /**
     * The argument order does not follow the field order: button2 becomes buttonsLayout, textView
     * becomes statusText and button7 becomes helpButton. Keep the assignments in step with the
     * argument list whenever either one changes.
     */
    public WizardWifiCoverageBaseBinding(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, View view, ChessBoardView chessBoardView, Button button, Button button2, ConstraintLayout constraintLayout, Button button3, ConstraintLayout constraintLayout2, TextView textView, Button button4, LinearLayout linearLayout, Button button5, Button button6, TextView textView2, Button button7, Button button8, LinearLayout linearLayout2, GenericTooltip genericTooltip) {
        // The 7 is the number of observable fields a subclass may register.
        super(dataBindingComponent, view, 7);
        this.chessBoard = chessBoardView;
        this.backButton = button;
        this.buttonsLayout = button2;
        this.cardLayout = constraintLayout;
        this.retryButton = button3;
        this.resultLayout = constraintLayout2;
        this.statusText = textView;
        this.startSimulationButton = button4;
        this.buttonsLayout2 = linearLayout;
        this.startButton = button5;
        this.stopSimulationButton = button6;
        this.hintText = textView2;
        this.helpButton = button7;
        this.closeButton = button8;
        this.footerLayout = linearLayout2;
        this.tooltip = genericTooltip;
    }

    /**
     * Declared after the constructor, but as a final field it is assigned there from the last
     * argument.
     */
    @NonNull
    public final GenericTooltip tooltip;

    public abstract void setViewModel(@Nullable WizardWifiCoverageViewModel wizardWifiCoverageViewModel);
}
