/*
 * Drives the slow-internet test progress view from a TestWizardViewModel. Setting the view model,
 * or a change in any of its four LiveData values, ORs a bit into dirtyFlags and leads to a rebind.
 * executeBindings then takes and clears the flags under the lock, re-registers and reads only the
 * LiveData whose mask matches, and applies the results. Colors reach the three connector views as
 * animated background changes, and the current section decides which of the three animations is
 * visible. The registration slots 0 to 3 used in executeBindings are the same field ids that
 * onFieldChange dispatches on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardSections;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

/**
 * Colors three connector views and shows one animation per test section. Dirty bits: 1 internet
 * colors, 2 line colors, 4 wifi colors, 8 current section, 16 view model replaced, 32 set by invalidateAll().
 */
public final class SlowInternetProgressBinding extends AbstractSlowInternetProgressBinding {
  /**
   * Maps fifteen layout view ids to the indices 7 to 21; the map is filled when the class loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_first_guideline, 7);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_device_image, 8);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_second_guideline, 9);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_modem_image, 10);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_wifi_vertical_line, 11);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_wifi_title, 12);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_line_vertical_line, 13);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_line_title, 14);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_third_guideline, 15);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_tim_image, 16);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_world_image, 17);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_internet_vertical_line, 18);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_internet_title, 19);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_fourth_guideline, 20);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.view_slow_internet_progress_fifth_guideline, 21);
  }

  /**
   * Every read and write of these bits in this class happens under synchronized(this).
   */
  public long dirtyFlags;

  public SlowInternetProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      ConstraintLayout constraintLayout, View firstView, View secondView, View thirdView,
      LottieAnimationView firstAnimation, LottieAnimationView secondAnimation,
      LottieAnimationView thirdAnimation) {
    // The arguments go to the abstract base, which reserves four observable slots for the LiveData
    // registered in executeBindings.
    super(bindingComponent, root, constraintLayout, firstView, secondView, thirdView, firstAnimation, secondAnimation, thirdAnimation);
  }

  @Override
  public final void executeBindings() {
    // The flags are swapped under the lock, so changes that arrive during the pass set fresh bits
    // for a later pass instead of being cleared by this one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults are never applied on their own. Each value is computed and applied under the
    // same mask, so a view is touched only in passes that recomputed its value.
    int internetColorsGetColor = 0;
    int getColorGetColor1 = 0;
    int wifiColorsGetColor = 0;
    boolean voidViewCurrentSectionEqualsLINEA = false;
    boolean voidViewCurrentSectionEqualsWIFI = false;
    boolean voidViewCurrentSectionEqualsINTERNET = false;
    TestWizardViewModel viewModel = this.viewModel;
    // Any of bits 0 to 5 enters the compute stage. With zero flags, nothing is read and every
    // apply mask below fails too.
    if ((dirtyFlags & 0b111111) != 0) {
      // 0b110001 means an internet change, a new view model, or invalidateAll(). For example, setViewModel
      // sets 16, which every mask contains, so all four blocks rerun.
      if ((dirtyFlags & 0b110001) != 0) {
        androidx.lifecycle.MutableLiveData<TestWizardResultColors> internetColors = null;
        if (viewModel != null) {
          // A null view model leaves the LiveData null, so slot 0 is cleared and the color falls
          // back to 0.
          internetColors = viewModel.getInternetColors();
        }
        // registration also happens with null to drop a previous observer
        updateLiveDataRegistration(0, internetColors);

        TestWizardResultColors getValue = null;
        if (internetColors != null) {
          getValue = internetColors.getValue();
        }
        // A missing color value falls back to color 0 without a resource lookup.
        int colorRes = getValue != null ? getValue.getColor() : 0;
        // Example: getColor() returns a color resource id, which ContextCompat resolves against
        // the root view's context to an ARGB int. A getColor() of 0 skips the lookup and passes 0
        // on.
        internetColorsGetColor = colorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), colorRes) : 0;
      }
      // These are the same steps as the internet block, applied to the line LiveData in slot 1;
      // bits 1, 4 and 5 select this block.
      if ((dirtyFlags & 0b110010) != 0) {
        androidx.lifecycle.MutableLiveData<TestWizardResultColors> lineColors = null;
        if (viewModel != null) {
          lineColors = viewModel.getLineColors();
        }
        updateLiveDataRegistration(1, lineColors);

        TestWizardResultColors getValue1 = null;
        if (lineColors != null) {
          getValue1 = lineColors.getValue();
        }
        int colorRes = getValue1 != null ? getValue1.getColor() : 0;
        getColorGetColor1 = colorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), colorRes) : 0;
      }
      // Wifi colors use slot 2 and bits 2, 4 and 5; their result drives firstView below.
      if ((dirtyFlags & 0b110100) != 0) {
        androidx.lifecycle.MutableLiveData<TestWizardResultColors> wifiColors = null;
        if (viewModel != null) {
          wifiColors = viewModel.getWifiColors();
        }
        updateLiveDataRegistration(2, wifiColors);

        TestWizardResultColors getValue2 = null;
        if (wifiColors != null) {
          getValue2 = wifiColors.getValue();
        }
        int colorRes = getValue2 != null ? getValue2.getColor() : 0;
        wifiColorsGetColor = colorRes != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), colorRes) : 0;
      }
      // The section block uses slot 3 and is selected by bits 3, 4 and 5.
      if ((dirtyFlags & 0b111000) != 0) {
        androidx.lifecycle.MutableLiveData<TestWizardSections> currentSection = null;
        if (viewModel != null) {
          currentSection = viewModel.getCurrentSection();
        }
        updateLiveDataRegistration(3, currentSection);

        TestWizardSections currentSectionValue = null;
        if (currentSection != null) {
          currentSectionValue = currentSection.getValue();
        }

        // At most one of the three flags can be true. A null section, from a missing view model or
        // an unset LiveData, makes all three false and hides every animation.
        voidViewCurrentSectionEqualsLINEA = currentSectionValue == TestWizardSections.LINEA;
        voidViewCurrentSectionEqualsWIFI = currentSectionValue == TestWizardSections.WIFI;
        voidViewCurrentSectionEqualsINTERNET = currentSectionValue == TestWizardSections.INTERNET;
      }
    }
    // firstView shows the wifi color, secondView the line color and thirdView the internet color,
    // and each apply mask equals its compute mask. Example: a line-color change sets only bit 1,
    // so 0b10 & 0b110100 is 0; firstView is left alone while secondView animates.
    if ((dirtyFlags & 0b110100) != 0) {
      ViewExtensions.animateBackgroundColor(this.firstView, wifiColorsGetColor);
    }
    if ((dirtyFlags & 0b110010) != 0) {
      ViewExtensions.animateBackgroundColor(this.secondView, getColorGetColor1);
    }
    if ((dirtyFlags & 0b110001) != 0) {
      ViewExtensions.animateBackgroundColor(this.thirdView, internetColorsGetColor);
    }
    // The animation order mirrors the views: the first animation shows for WIFI, the second for
    // LINEA, the third for INTERNET.
    if ((dirtyFlags & 0b111000) != 0) {
      ViewExtensions.setVisible(this.firstAnimation, voidViewCurrentSectionEqualsWIFI);
      ViewExtensions.setVisible(this.secondAnimation, voidViewCurrentSectionEqualsLINEA);
      ViewExtensions.setVisible(this.thirdAnimation, voidViewCurrentSectionEqualsINTERNET);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Nonzero flags mean a change has been marked but executeBindings has not yet taken it.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 32 lies outside bits 0–4 but inside every mask, so invalidateAll() forces a full recompute.
      dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int fieldId, Object observer, int index) {
    // fieldId is the slot passed to updateLiveDataRegistration: 0 is internet, 1 line, 2 wifi and
    // 3 current section. Any other slot is ignored.
    switch (fieldId) {
      case 0 :
        return onChangeViewModelInternetColors((androidx.lifecycle.LiveData) observer, index);
      case 1 :
        return onChangeViewModelLineColors((androidx.lifecycle.LiveData) observer, index);
      case 2 :
        return onChangeViewModelWifiColors((androidx.lifecycle.LiveData) observer, index);
      case 3 :
        return onChangeViewModelCurrentSection((androidx.lifecycle.LiveData) observer, index);
    }
    return false;
  }

  private boolean onChangeViewModelInternetColors(androidx.lifecycle.LiveData ViewModelInternetColors,
      int fieldId) {
    // Only a change reported with id 0 marks bit 0. Returning true tells the base to request a
    // rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0b1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLineColors(androidx.lifecycle.LiveData ViewModelLineColors,
      int fieldId) {
    // The line LiveData follows the same rule and marks bit 1.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0b10;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelWifiColors(androidx.lifecycle.LiveData ViewModelWifiColors,
      int fieldId) {
    // Wifi changes mark bit 2 under the same rule.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0b100;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCurrentSection(androidx.lifecycle.LiveData ViewModelCurrentSection,
      int fieldId) {
    // Section changes mark bit 3, which reruns only the section block and the visibility updates.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0b1000;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(TestWizardViewModel viewModel) {
    // The model is stored before the bit is set, so the rebind reads the new model, and the next
    // pass moves all four registrations over to its LiveData.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0b10000;
    }
    // Observers of the binding are notified with variable id 24, the same id that setVariable
    // sends here.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing; a value of the wrong type fails the cast
        // with a ClassCastException.
        if (24 == variableId) {
            setViewModel((TestWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
