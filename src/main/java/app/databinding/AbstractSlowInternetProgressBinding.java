/*
 * Abstract binding for the slow-internet progress view. The container, three plain views and three
 * Lottie animations are fixed at construction. The TestWizardViewModel variable is a public field
 * whose setter is left abstract.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;

public abstract class AbstractSlowInternetProgressBinding extends androidx.databinding.ViewDataBinding {
  public final ConstraintLayout constraintLayout;

  public final LottieAnimationView firstAnimation;

  public final View firstView;

  public final LottieAnimationView secondAnimation;

  public final View secondView;

  public final LottieAnimationView thirdAnimation;

  public final View thirdView;

  public TestWizardViewModel viewModel;

  public AbstractSlowInternetProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      ConstraintLayout constraintLayout, View firstView, View secondView, View thirdView,
      LottieAnimationView firstAnimation, LottieAnimationView secondAnimation,
      LottieAnimationView thirdAnimation) {
    // Four observable local-field slots are reserved in the base, and each slot can hold one
    // registered observable, so a subclass can watch up to four at once.
    super(bindingComponent, root, 4);
    this.constraintLayout = constraintLayout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdAnimation = thirdAnimation;
  }

  public abstract void setViewModel(TestWizardViewModel viewModel);
}
