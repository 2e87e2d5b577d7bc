/*
 * Binds the Wi-Fi coverage wizard menu. Each of the three tappable card layouts gets a
 * CallbackListener with a distinct id, and a click with that id writes the matching
 * NavigationTestCase into the view model's navigationTestCase LiveData. Nothing in the view model
 * is observed, so the only dirty bits are 1 from setViewModel and 2 from invalidateAll, and only
 * bit 2 attaches the click listeners.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.coverage.PositionClickListener
import app.coverage.PositionClickListener as CallbackListener
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase

class WizardWifiCoverageBinding2 private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    localFields: Array<Any?>
) : WifiCoverageBinding(_bindingComponent, _root, 0), PositionClickListener.Callback {
  var mDirtyFlags: Long = -1

  val coverageTestLayout: ConstraintLayout

  val repeaterLayout: ConstraintLayout

  val devicesLayout: ConstraintLayout

  val repeaterCallback: CallbackListener

  val devicesCallback: CallbackListener

  val coverageTestCallback: CallbackListener

  /**
   * mapBindings fills 15 slots with no included layouts. Slots 0 to 3 are the root and the three
   * card layouts, and slots 4 to 14 come from VIEW_IDS.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      androidx.databinding.ViewDataBindingAccess.mapBindings(bindingComponent, root, 15, null, VIEW_IDS))

  init {
    (localFields[0] as LinearLayout).setTag(null)
    coverageTestLayout = localFields[1] as ConstraintLayout
    coverageTestLayout.setTag(null)
    repeaterLayout = localFields[2] as ConstraintLayout
    repeaterLayout.setTag(null)
    devicesLayout = localFields[3] as ConstraintLayout
    devicesLayout.setTag(null)
    setRootTag(_root)
    // listeners
    repeaterCallback = CallbackListener(this, 2)
    devicesCallback = CallbackListener(this, 3)
    coverageTestCallback = CallbackListener(this, 1)
    // Called last so the three callbacks exist when executeBindings attaches them.
    invalidateAll()
  }

  override fun onPositionClicked(view: View?, i: Int) {
    // i is the id each listener was built with: 1 is the coverage test, 2 the repeater and 3 the
    // devices. With a null view model the click does nothing. setValue must be called on the main
    // thread.
    when (i) {
      1 -> {
        val viewModel = this.viewModel
        if (viewModel != null) {
          viewModel.navigationTestCase.setValue(NavigationTestCase.TestCoverage)
        }
      }
      2 -> {
        val viewModel = this.viewModel
        if (viewModel != null) {
          viewModel.navigationTestCase.setValue(NavigationTestCase.WizardRepeater)
        }
      }
      3 -> {
        val viewModel = this.viewModel
        if (viewModel != null) {
          viewModel.navigationTestCase.setValue(NavigationTestCase.WizardDevices)
        }
      }
    }
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    // Bit 2 is set only by invalidateAll, so setViewModel alone does not reattach listeners. The
    // click handler reads viewModel only when a click arrives.
    if (dirtyFlags and 2L != 0L) {
      coverageTestLayout.setOnClickListener(coverageTestCallback)
      repeaterLayout.setOnClickListener(repeaterCallback)
      devicesLayout.setOnClickListener(devicesCallback)
    }
  }

  /**
   * Reports pending work while any dirty bit remains; there are no included bindings to ask.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2
    }
    requestRebind()
  }

  /**
   * No fields are observed, so a field change never marks this binding dirty.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // 24 is the same id that setViewModel passes to notifyPropertyChanged.
    if (variableId != 24) return false
    setViewModel(variable as WizardWifiCoverageViewModel?)
    return true
  }

  override fun setViewModel(viewModel: WizardWifiCoverageViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 1
    }
    notifyPropertyChanged(24)
    requestRebind()
  }

  companion object {
    /**
     * Maps the views that have no binding expressions to slots 4 to 14, so they are found during
     * mapBindings.
     */
    val VIEW_IDS: SparseIntArray = SparseIntArray()

    init {
      VIEW_IDS.put(R.id.card_coverage_title, 4)
      VIEW_IDS.put(R.id.card_coverage_image, 5)
      VIEW_IDS.put(R.id.coverage_test_coverage_banner_help, 6)
      VIEW_IDS.put(R.id.card_coverage_disclosure, 7)
      VIEW_IDS.put(R.id.image_help_rpt, 8)
      VIEW_IDS.put(R.id.coverage_device_banner_help, 9)
      VIEW_IDS.put(R.id.disclosure_section_intro, 10)
      VIEW_IDS.put(R.id.wizard_help_banner_blue, 11)
      VIEW_IDS.put(R.id.text_help_wifi, 12)
      VIEW_IDS.put(R.id.image_help_wifi, 13)
      VIEW_IDS.put(R.id.disclosure_help_rpt, 14)
    }
  }
}
