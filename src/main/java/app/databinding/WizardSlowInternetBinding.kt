package app.databinding

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.dispatch2.ModemStateStore
import app.tracking.NavigationWizardTracking
import app.util.ComponentFactory
import app.coverage.PositionClickListener
import app.coverage.PositionClickListener as CallbackListener
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestType
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardInternet
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardLine
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.UnsupportedTestCase
import it.ixdevex.centoottantasette.utils.TouchBlocker
import it.ixdevex.centoottantasette.utils.setVisible
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter

/**
 * localFields slots come from mapBindings: 0 is the root, 1 to 4 are tagged views, 5 to 11 are the
 * included layouts and 12 to 14 are views found by id, so each cast must match the view at that
 * slot.
 */
class WizardSlowInternetBinding private constructor(
    _bindingComponent: DataBindingComponent,
    _root: View,
    `localFields`: Array<Any?>
) : TestSlowInternetBinding(_bindingComponent, _root, localFields[4] as Button,
    localFields[14] as LinearLayout,
    localFields[3] as ConstraintLayout, localFields[11] as
    AbstractSlowInternetEndBinding, localFields[6] as SlowInternetResultBindingBase,
    localFields[5] as AbstractSlowInternetProgressBinding, localFields[10] as
    TestSlowInternetBaseBinding, localFields[9] as SlowInternetBinding,
    localFields[8] as SpeedTestBinding, localFields[1] as ScrollView, localFields[2] as
    ConstraintLayout, localFields[7] as AbstractWizardResultBinding), PositionClickListener.Callback {
  /**
   * All bits start set, but invalidateAll in init replaces this with 16384 before the first bind.
   */
  var mDirtyFlags: Long = -1

  val mCallback1: CallbackListener

  constructor(bindingComponent: DataBindingComponent, root: View) : this(bindingComponent, root,
      androidx.databinding.ViewDataBindingAccess.mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_IDS))

  init {
    this.button.setTag(null)
    this.rootLayout.setTag(null)
    // Each include is linked back to this binding, so its rebinds go through the parent.
    setContainedBinding(this.firstSection)
    setContainedBinding(this.secondSection)
    setContainedBinding(this.thirdSection)
    setContainedBinding(this.fourthSection)
    setContainedBinding(this.fifthSection)
    setContainedBinding(this.sixthSection)
    this.scrollView.setTag(null)
    this.bottomLayout.setTag(null)
    (localFields[0] as ConstraintLayout).setTag(null)
    setContainedBinding(this.footer)
    setRootTag(_root)
    // listeners
    mCallback1 = CallbackListener(this, 1)
    invalidateAll()
  }

  override fun onPositionClicked(view: View?, i: Int) {
    // A click with no view model does nothing, not even tracking.
    val statusCard = viewModel?: return
    val modemLine = statusCard.modemLine
    val unsupportedTestCase = statusCard.unsupportedSubject
    // This is tracked on every click that has a view model, before any check can refuse the test.
    ComponentFactory.trackError(NavigationWizardTracking.NavigationTestTracking.test)
    // Checks run in a fixed order, and only the first one that fails is reported through
    // unsupportedTestCase.
    if (!ModemStateStore.userAlias.get().isLoggedIn) {
      unsupportedTestCase.onNext(UnsupportedTestCase.NOT_LOGGED)
      return
    }
    // Discovery counts as complete only when both the access type and a Wi-Fi channel are known.
    if (statusCard.accessType != null && (statusCard.agSaveResponse?.wiFiChannel) != null) {
      // Local access alone is not enough, because the Wi-Fi state must also report a connection.
      if (statusCard.accessType != AccessType.Local || !statusCard.wifiInfoProvider.stateFlow.value.isConnected) {
        unsupportedTestCase.onNext(UnsupportedTestCase.NOT_LOCAL_ACCESS)
        return
      }
      // && binds tighter than ||, so this refuses when there is no user line, or when a local CLI
      // is known and differs from the modem line's CLI. A null local CLI does not refuse.
      if (modemLine.userLine == null || ModemStateStore.clisState.get().localCli != null && ModemStateStore.clisState.get().localCli != modemLine.cli) {
        unsupportedTestCase.onNext(UnsupportedTestCase.NOT_USER_LINE)
        return
      }
      // agSaveResponse is non-null here because the check above required its wiFiChannel.
      if (statusCard.agSaveResponse.isFritzbox()) {
        unsupportedTestCase.onNext(UnsupportedTestCase.NOT_SUPPORTED_MODEM)
        return
      }
    } else {
      unsupportedTestCase.onNext(UnsupportedTestCase.NOT_COMPLETE_DISCOVERY)
      return
    }
    statusCard.resetIntroProgress()
    statusCard.loading.setValue(false)
    statusCard.testing.postValue(false)
    // The stack is filled from TestType.entries reversed. The popped element starts the run on
    // pingModemSubject and the rest stay on testStack.
    statusCard.testStack.addAll(TestType.entries.reversed())
    statusCard.pingModemSubject.onNext(statusCard.testStack.pop())
  }

  override fun executeBindings() {
    var dirtyFlags: Long
    var sectionColorsColor = 0
    var lineCardBoolean: String? = null
    var lineCardBoolean1: TestWizardLine? = null
    var statusCardBoolean: TestWizardInternet? = null
    var statusCardBoolean1 = false
    var testingGet = false
    var loadingGet = false
    var buttonColorInt = 0
    var loadingInvertGetBoolean = false
    var lineCardGetBoolean = false
    // Flags are read and cleared together, so changes that arrive during this pass set fresh bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val statusCard = viewModel
    // Bit 16384 is set only by invalidateAll, so the result colour and footer title are applied
    // only on full invalidation.
    if (dirtyFlags and 16384L != 0L) {
      sectionColorsColor = TestWizardResultColors.RESULT_COLOR.color
    }
    var statusCardResultGetWifiCard: TestWizardWifi? = null
    // 26933 is the union of the masks below: 16384 (invalidate), 8192 (view model) and the live
    // data bits 1, 4, 16, 32, 256 and 2048.
    if (dirtyFlags and 26933L != 0L) {
      // Each mask is 24576 (invalidate or view model) plus one live data bit. For example, 24577
      // adds bit 1 for wifiCard, which is registered as local field 0.
      if (dirtyFlags and 24577L != 0L) {
        val wifiCard = statusCard?.wifiCard
        // The registration id equals localFieldId in k, so a change to this LiveData sets the same
        // bit that is tested here.
        updateLiveDataRegistration(0, wifiCard)
        statusCardResultGetWifiCard = wifiCard?.value
      }
      if (dirtyFlags and 24580L != 0L) {
        val sectionColors = statusCard?.sectionColors
        updateLiveDataRegistration(2, sectionColors)
        statusCardBoolean1 = sectionColors?.value != (TestWizardResultColors.NONE)
      }
      if (dirtyFlags and 24592L != 0L) {
        val lineCard = statusCard?.lineCard
        updateLiveDataRegistration(4, lineCard)
        lineCardBoolean1 = lineCard?.value
      }
      if (dirtyFlags and 24608L != 0L) {
        val testing = statusCard?.testing
        updateLiveDataRegistration(5, testing)
        testingGet = safeUnbox(testing?.value)
      }
      if (dirtyFlags and 24832L != 0L) {
        val loading = statusCard?.loading
        updateLiveDataRegistration(8, loading)
        loadingGet = safeUnbox(loading?.value)

        if(dirtyFlags and 24832L != 0L) {
          // Loading true adds 1048576 + 65536, and false adds 524288 + 32768. Only 1048576 is
          // tested below, so the repeat/start label is picked only while loading is true.
          if(loadingGet) { dirtyFlags = dirtyFlags or 1114112L
          } else { dirtyFlags = dirtyFlags or 557056L }
        }

        buttonColorInt = getColorFromResource(this.button, if(loadingGet) R.color.white else
          R.color.white_alpha_30)
        loadingInvertGetBoolean = !loadingGet
      }

      if (dirtyFlags and 26624L != 0L) {
        val internetCard = statusCard?.statusCard
        updateLiveDataRegistration(11, internetCard)
        statusCardBoolean = internetCard?.value
      }
    }

    if (dirtyFlags and 1048576L != 0L) {
      lineCardGetBoolean = if(statusCard != null) statusCard.testRunning else false
      if(dirtyFlags and 1048576L != 0L) {
        if(lineCardGetBoolean) { dirtyFlags = dirtyFlags or 262144L
        } else { dirtyFlags = dirtyFlags or 131072L }
      }
      lineCardBoolean = this.button.getResources().getString(if(lineCardGetBoolean)
        R.string.wizard_slow_internet_operation_test_repeat else R.string.wizard_slow_internet_start_test)
    }
    if (dirtyFlags and 24832L != 0L) {
      // while not loading the button shows the running test label
      if (!loadingGet) {
        lineCardBoolean = this.button.getResources().getString(R.string.wizard_slow_internet_operation_test_on_going)
      }
    } else {
      // With the loading bits clear the label goes unused, because setText below sits under the
      // same mask.
      lineCardBoolean = null
    }
    if (dirtyFlags and 24832L != 0L) {
      // The button is enabled and clickable only while loading is true.
      this.button.setEnabled(loadingGet)
      TextViewBindingAdapter.setText(this.button, lineCardBoolean)
      this.button.setTextColor(buttonColorInt)
      ViewBindingAdapter.setOnClick(this.button, this.mCallback1, loadingGet)

      val scrollView = this.scrollView
      // While loading is false, touches on the scroll view are blocked and a scroll to the bottom
      // is posted for 400 ms later.
      if (loadingInvertGetBoolean) scrollView.setOnTouchListener(TouchBlocker(scrollView)) else scrollView.setOnTouchListener(null)

      val scrollViewRun = this.scrollView

      if (loadingInvertGetBoolean) Handler(Looper.getMainLooper()).postDelayed({ scrollViewRun.fullScroll(View.FOCUS_DOWN) }, 400L)
    }

    if (dirtyFlags and 24580 != 0L) {
      // secondSection is hidden only when sectionColors holds NONE, so a null value leaves it
      // visible.
      this.secondSection.root.setVisible(statusCardBoolean1)
    }

    // 24576 covers only invalidation and a new view model, the only times the sections receive the
    // view model.
    if (dirtyFlags and 24576L != 0L) {
      this.secondSection.viewModel = statusCard
      this.thirdSection.setViewModel(statusCard)
      this.fourthSection.setViewModel(statusCard)
      this.fifthSection.setViewModel(statusCard)
      this.sixthSection.setTestWizardViewModel(statusCard)
    }

    if (dirtyFlags and 26624L != 0L) {
      this.fourthSection.setState(statusCardBoolean)
    }

    if (dirtyFlags and 24592 != 0L) {
      this.fifthSection.setState(lineCardBoolean1)
    }

    if (dirtyFlags and 24577L != 0L) {
      this.sixthSection.setTestWizardWifi(statusCardResultGetWifiCard)
    }

    if (dirtyFlags and 24608L != 0L) {
      this.footer.root.setVisible(testingGet)
    }

    if (dirtyFlags and 16384L != 0L) {
      this.footer.colorValue = sectionColorsColor
      this.footer.setTitle(this.root.resources.getString(R.string.wizard_slow_internet_label_result_show))
    }

    // Includes run after this pass has pushed their values, so they bind with the values set
    // above.
    ViewDataBinding.executeBindingsOn(this.thirdSection)
    ViewDataBinding.executeBindingsOn(this.secondSection)
    ViewDataBinding.executeBindingsOn(this.footer)
    ViewDataBinding.executeBindingsOn(this.sixthSection)
    ViewDataBinding.executeBindingsOn(this.fifthSection)
    ViewDataBinding.executeBindingsOn(this.fourthSection)
    ViewDataBinding.executeBindingsOn(this.firstSection)
  }

  /**
   * Bindings are pending if this binding or any include has unapplied changes.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (this.thirdSection.hasPendingBindings()) {
      return true
    }
    if (this.secondSection.hasPendingBindings()) {
      return true
    }
    if (this.footer.hasPendingBindings()) {
      return true
    }
    if (this.sixthSection.hasPendingBindings()) {
      return true
    }
    if (this.fifthSection.hasPendingBindings()) {
      return true
    }
    if (this.fourthSection.hasPendingBindings()) {
      return true
    }
    if (this.firstSection.hasPendingBindings()) {
      return true
    }
    return false
  }

  /**
   * This is an assignment, not an or, so other pending bits are dropped. 16384 alone passes every
   * mask except 1048576, which the pass derives from loading itself.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 16384
    }
    this.thirdSection.invalidateAll()
    this.secondSection.invalidateAll()
    this.footer.invalidateAll()
    this.sixthSection.invalidateAll()
    this.fifthSection.invalidateAll()
    this.fourthSection.invalidateAll()
    this.firstSection.invalidateAll()
    requestRebind()
  }

  // Sets the dirty bit of the observed field that changed
  override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int
  ): Boolean {
    // The dirty bit is 1 shl localFieldId; for example, 11 (statusCard) gives 2048. Only fieldId 0
    // counts, and any other value returns false.
    when (localFieldId) {
      0 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
          }
          return true
        }
      }
      1 -> {
        `object` as SpeedTestBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
          }
          return true
        }
      }
      2 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
          }
          return true
        }
      }
      3 -> {
        `object` as AbstractSlowInternetEndBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
          }
          return true
        }
      }
      4 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16
          }
          return true
        }
      }
      5 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 32
          }
          return true
        }
      }
      6 -> {
        `object` as AbstractWizardResultBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 64
          }
          return true
        }
      }
      7 -> {
        `object` as TestSlowInternetBaseBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128
          }
          return true
        }
      }
      8 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 256
          }
          return true
        }
      }
      9 -> {
        `object` as SlowInternetResultBindingBase
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 512
          }
          return true
        }
      }
      10 -> {
        `object` as AbstractSlowInternetProgressBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1024
          }
          return true
        }
      }
      11 -> {
        `object` as MutableLiveData<*>
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2048
          }
          return true
        }
      }
      12 -> {
        `object` as SlowInternetBinding
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4096
          }
          return true
        }
      }
    }
    return false
  }

  // 11 is the variable id that setViewModel notifies.
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (variableId != 11) return false
    setViewModel(variable as TestWizardViewModel?)
    return true
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    this.thirdSection.lifecycleOwner = (lifecycleOwner)
    this.secondSection.lifecycleOwner = (lifecycleOwner)
    this.footer.lifecycleOwner = (lifecycleOwner)
    this.sixthSection.lifecycleOwner = (lifecycleOwner)
    this.fifthSection.lifecycleOwner = (lifecycleOwner)
    this.fourthSection.lifecycleOwner = (lifecycleOwner)
    this.firstSection.lifecycleOwner = (lifecycleOwner)
  }

  /**
   * 8192 is part of every view model mask, so a new view model refreshes all derived values and
   * every section.
   */
  override fun setViewModel(viewModel: TestWizardViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 8192
    }
    notifyPropertyChanged(11)
    super.requestRebind()
  }

  companion object {
    private val INCLUDES: ViewDataBinding.IncludedLayouts
    val VIEW_IDS = SparseIntArray()

    init {
      // 15 matches the slot count passed to mapBindings.
      INCLUDES = ViewDataBinding.IncludedLayouts(15)
      // Slot 2 hosts the four result includes bound to slots 8 to 11.
      INCLUDES.setIncludes(
          2, arrayOf("view_test_slow_internet_result_wifi", "view_test_slow_internet_result_line", "view_test_slow_internet_result_internet", "view_test_slow_internet_result_end"), intArrayOf(8, 9, 10, 11), intArrayOf(R.layout.view_test_slow_internet_result_wifi,
          R.layout.view_test_slow_internet_result_line, R.layout.view_test_slow_internet_result_internet, R.layout.view_test_slow_internet_result_end)
      )
      // Slot 3 hosts the progress, description and result message includes at slots 5 to 7.
      INCLUDES.setIncludes(
          3, arrayOf("view_wizard_slow_internet_progress", "view_wizard_slow_internet_operation_description", "view_wizard_slow_internet_result_message"), intArrayOf(5, 6, 7), intArrayOf(R.layout.view_wizard_slow_internet_progress,
          R.layout.view_wizard_slow_internet_operation_description, R.layout.view_wizard_slow_internet_result_message)
      )
      // These views have no bindings and fill the last three slots by id only.
      VIEW_IDS.put(R.id.fragment_wizard_slow_internet_description, 12)
      VIEW_IDS.put(R.id.fragment_wizard_slow_internet_intro_container_guideline, 13)
      VIEW_IDS.put(R.id.fragment_wizard_slow_internet_btn_start_test_container, 14)
    }
  }
}
