/*
 * Declares the abstract binding for the create-coverage-map screen. Public final fields expose the
 * chessboard view, the wall controls, the meters switch, the room layouts, the scroll view and
 * four status tab bindings, all fixed at construction. Two mutable variables, the fragment
 * activity and the view model, are public fields whose setters are left abstract. The constructor
 * hands the component and root to ViewDataBinding with 12 observable local-field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel;
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView;
import it.ixdevex.centoottantasette.view.LockableScrollView;

public abstract class AbstractCreateCoverageMapBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final ChessBoardView createCoverageMapChessboardView;

  public final EditText surfaceEdit;

  public final TextView goToWallText;

  public final ConstraintLayout chessBoardContainer;

  public final SwitchCompat metersSwitch;

  public final LinearLayout noRoomsLayout;

  public final LinearLayout metersSwitchLayout;

  public final ConstraintLayout wallSectionLayout;

  public final LockableScrollView scrollView;

  public final LinearLayout roomsLayout;

  public final LinearLayout addWallLayout;

  public final ImageView wallInfoIcon;

  public final TextView wallInfoText;

  public final TextView shareText;

  public final TextView removeWallText;

  public final TextView clearWallsText;

  public final StatusItemBaseBinding firstTab;

  public final StatusItemBaseBinding secondTab;

  public final StatusItemBaseBinding thirdTab;

  public final StatusItemBaseBinding fourthTab;

  public androidx.fragment.app.FragmentActivity fragment;

  public CreateCoverageMapViewModel viewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractCreateCoverageMapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      StatusItemBaseBinding firstTab, StatusItemBaseBinding secondTab,
      StatusItemBaseBinding thirdTab, StatusItemBaseBinding fourthTab,
      ConstraintLayout mapLayout, ChessBoardView chessBoard, ConstraintLayout legendLayout,
      TextView titleText, ImageView iconImage, TextView statusText, TextView subtitleText,
      SwitchCompat toggleSwitch, LinearLayout leftPanel, LinearLayout rightPanel,
      TextView mapNameText, LockableScrollView scrollView, LinearLayout firstSection,
      LinearLayout secondSection, TextView hintText, EditText inputEdit) {
    // The base reserves 12 observable local-field slots for this binding, each able to hold one
    // registered observable.
    super(bindingComponent, root, 12);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.fourthTab = fourthTab;
    // Constructor parameters are matched to fields by position, not by name: legendLayout is
    // stored in wallSectionLayout, titleText in wallInfoText, mapNameText in goToWallText and
    // hintText in shareText. Callers must therefore pass views in this parameter order.
    this.chessBoardContainer = mapLayout;
    this.createCoverageMapChessboardView = chessBoard;
    this.wallSectionLayout = legendLayout;
    this.wallInfoText = titleText;
    this.wallInfoIcon = iconImage;
    this.removeWallText = statusText;
    this.clearWallsText = subtitleText;
    this.metersSwitch = toggleSwitch;
    this.metersSwitchLayout = leftPanel;
    this.addWallLayout = rightPanel;
    this.goToWallText = mapNameText;
    this.scrollView = scrollView;
    this.noRoomsLayout = firstSection;
    this.roomsLayout = secondSection;
    this.shareText = hintText;
    this.surfaceEdit = inputEdit;
  }

  public abstract void setFragment(androidx.fragment.app.FragmentActivity fragment);

  public abstract void setViewModel(CreateCoverageMapViewModel viewModel);
}
