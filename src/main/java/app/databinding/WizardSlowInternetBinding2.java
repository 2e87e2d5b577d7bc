/*
 * Binds the slow-internet test screen to a TestWizardWifi result and a TestWizardViewModel. Each
 * setter stores its value, ORs in a dirty bit and requests a rebind. executeBindings snapshots the
 * bits and, on a wifi change or a full invalidation, reads every TestWizardWifi value and its
 * NetworkWifiWarning. From these it derives an icon and a result message, then writes text,
 * visibility and colour to the views and to two included result bindings. Four
 * PositionClickListener fields send button clicks to onPositionClicked with a fixed position,
 * which becomes a navigation case on the view model read at click time. The constructor ends with
 * invalidateAll, so the first pass attaches the listeners and fills every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coverage.PositionClickListener;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NetworkWifiWarning;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

public final class WizardSlowInternetBinding2 extends SpeedTestBinding implements PositionClickListener.Callback {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public final TextView descText;
    /**
     * Bits: 1 means wifiResultBinding changed field 0, 2 means setTestWizardWifi, 4 means
     * setTestWizardViewModel, 8 means invalidateAll().
     */
    public long dirtyFlags;
    public final PositionClickListener onCoverageClick;
    public final PositionClickListener onDevicesClick;
    public final PositionClickListener onRepeaterClick;
    public final PositionClickListener onWifiClick;
    public final ConstraintLayout signalContainer;
    public final TextView titleText;
    /**
     * Filled from slot 19, the include under slot 13, in the private constructor.
     */
    public final AbstractWizardResultBinding wifiResultBinding;

    static {
        // Sized 30 to match the count given to mapBindings. Slots 11 and 13 each include
        // view_wizard_slow_internet_result_message, bound into slots 18 and 19.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        includes.setIncludes(11, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{18}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        includes.setIncludes(13, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{19}, new int[]{R.layout.view_wizard_slow_internet_result_message});
        // Slots 20 to 29 are located by view id only; executeBindings writes none of them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.slow_internet_title, 20);
        viewsWithIds.put(R.id.slow_internet_wifi_main_desc, 21);
        viewsWithIds.put(R.id.slow_internet_wifi_desc, 22);
        viewsWithIds.put(R.id.card_slow_internet, 23);
        viewsWithIds.put(R.id.container_rete, 24);
        viewsWithIds.put(R.id.label_text_rete, 25);
        viewsWithIds.put(R.id.container_signal, 26);
        viewsWithIds.put(R.id.label_signal, 27);
        viewsWithIds.put(R.id.label_speed_wifi, 28);
        viewsWithIds.put(R.id.info_desc, 29);
    }

    @Override
    public final void onPositionClicked(View view, int i) {
        // Positions match the listeners built in the constructor: 1 devices, 2 repeater, 3 wifi
        // test, 4 coverage. For example, a tap on repeaterButton arrives with 2 and sets
        // WizardRepeater. Other positions, or a null viewModel, do nothing.
        if (i == 1) {
            TestWizardViewModel testWizardViewModel = viewModel;
            if (testWizardViewModel != null) {
                testWizardViewModel.setNavigationCase(NavigationTestCase.WizardDevices);
            }
        } else if (i == 2) {
            TestWizardViewModel testWizardViewModel2 = viewModel;
            if (testWizardViewModel2 != null) {
                testWizardViewModel2.setNavigationCase(NavigationTestCase.WizardRepeater);
            }
        } else if (i == 3) {
            TestWizardViewModel testWizardViewModel3 = viewModel;
            if (testWizardViewModel3 != null) {
                testWizardViewModel3.setNavigationCase(NavigationTestCase.TestWifi);
            }
        } else if (i == 4) {
            TestWizardViewModel testWizardViewModel4 = viewModel;
            if (testWizardViewModel4 != null) {
                testWizardViewModel4.setNavigationCase(NavigationTestCase.TestCoverage);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Snapshot and clear under the lock, so a setter that runs during this pass leaves its bit
        // for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TestWizardWifi wifi = testWizardWifi;
        // Mask 10 is bits 2 and 8, so a new TestWizardWifi or invalidateAll() rebinds this section. Bit 4
        // alone does not, because onClick reads viewModel at click time.
        boolean wifiChanged = (flags & 10) != 0;
        // These defaults stand when wifi is null. All texts stay null, so every message view is
        // hidden, the colours are 0, and signalVisible false shows descText and hides
        // signalContainer.
        String label = null;
        String iconLabel = null;
        Drawable icon = null;
        String description = null;
        String networkResultMessage = null;
        int networkResultColor = 0;
        String networkResultDetail = null;
        int wifiResultColor = 0;
        String wifiResultDetail = null;
        String wifiResultMessage = null;
        boolean signalVisible = false;
        String firstMessage = null;
        String secondMessage = null;
        String thirdMessage = null;
        String fourthMessage = null;
        if (wifiChanged) {
            NetworkWifiWarning warning = null;
            int iconRes = 0;
            // With wifi null, warning also stays null, so all four warning messages stay null
            // below.
            if (wifi != null) {
                iconLabel = wifi.getWifiSignal();
                networkResultColor = wifi.getPingModemColor();
                warning = wifi.getNetworkWarning();
                wifiResultDetail = wifi.getSpeedWifiWarning();
                signalVisible = wifi.isInDefault();
                networkResultDetail = wifi.getPingModem();
                description = wifi.getSignalWarning();
                networkResultMessage = wifi.getWifiPingWarning();
                iconRes = wifi.getWifiSignalImg();
                label = wifi.getNetworkWifi();
                wifiResultColor = wifi.getSpeedColor();
            }
            if (warning != null) {
                fourthMessage = warning.getModemObsoleto();
                firstMessage = warning.getWifi24Gh();
                secondMessage = warning.getWifi5Gh();
                thirdMessage = warning.getBandSteering();
            }
            // An iconRes of 0 yields a null drawable, which clears iconText's start drawable.
            icon = iconRes != 0 ? androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), iconRes) : null;
            // the result message follows the colour of the wifi result
            if (wifiResultColor == R.color.wizard_slow_internet_red) {
                // A colour that matches none of the three resource ids, such as 0 when wifi is
                // null, leaves wifiResultMessage null and clears the included title.
                wifiResultMessage = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_red);
            } else if (wifiResultColor == R.color.wizard_slow_internet_yellow) {
                wifiResultMessage = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_yellow);
            } else if (wifiResultColor == R.color.wizard_slow_internet_green) {
                wifiResultMessage = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_green);
            }
        }
        // Listeners are attached only when bit 8 is set. They are final fields, so one attach
        // after invalidateAll() is enough.
        if ((flags & 8) != 0) {
            testCoverageButton.setOnClickListener(onCoverageClick);
            testWifiButton.setOnClickListener(onWifiClick);
            devicesButton.setOnClickListener(onDevicesClick);
            repeaterButton.setOnClickListener(onRepeaterClick);
        }
        if (wifiChanged) {
            // wifiResultContainer and titleText below are both shown only when wifiResultDetail is
            // non-null.
            ViewExtensions.setVisible(wifiResultContainer, wifiResultDetail != null);
            // Each message view is shown only when its text is non-null, so a missing warning line
            // takes no space.
            ViewExtensions.setVisible(firstMessageText, firstMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(firstMessageText, firstMessage);
            ViewExtensions.setVisible(secondMessageText, secondMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondMessageText, secondMessage);
            ViewExtensions.setVisible(thirdMessageText, thirdMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(thirdMessageText, thirdMessage);
            ViewExtensions.setVisible(fourthMessageText, fourthMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(fourthMessageText, fourthMessage);
            ViewExtensions.setVisible(descriptionText, description != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionText, description);
            ViewExtensions.setVisible(networkResultText, networkResultMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(networkResultText, networkResultDetail);
            // Values pushed into the included binding take effect when executeBindingsOn runs it
            // at the end of this method.
            this.wifiResultBinding.setColorValue(wifiResultColor);
            this.wifiResultBinding.setTitle(wifiResultMessage);
            ViewExtensions.setVisible(titleText, wifiResultDetail != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, wifiResultDetail);
            // descText and signalContainer are never visible together. For example, isInDefault
            // true shows signalContainer and hides descText.
            ViewExtensions.setVisible(descText, !signalVisible);
            ViewExtensions.setVisible(signalContainer, signalVisible);
            ViewExtensions.setVisible(networkResultContainer, networkResultMessage != null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText, label);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(iconText, icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(iconText, iconLabel);
            this.networkResultBinding.setColorValue(networkResultColor);
            this.networkResultBinding.setTitle(networkResultMessage);
        }
        // Runs on every pass, including one triggered only by bit 1 or 4, so the included bindings
        // apply whatever they have pending.
        executeBindingsOn(this.networkResultBinding);
        executeBindingsOn(this.wifiResultBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are clear here, but pending work in either included binding still counts.
        if (this.networkResultBinding.hasPendingBindings()) {
            return true;
        }
        if (this.wifiResultBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops bits 1, 2 and 4. Nothing is lost, because bit 8 alone
            // triggers the listener attach and the full wifi section.
            this.dirtyFlags = 8;
        }
        this.networkResultBinding.invalidateAll();
        this.wifiResultBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setTestWizardWifi(TestWizardWifi testWizardWifi) {
        // The field is stored before the bit is set, so a pass that sees bit 2 reads the new
        // value. 21 is the same id that setVariable maps to this setter.
        this.testWizardWifi = testWizardWifi;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void setTestWizardViewModel(TestWizardViewModel testWizardViewModel) {
        viewModel = testWizardViewModel;
        synchronized (this) {
            // executeBindings tests no mask for bit 4 alone. The bit only causes a pass that runs
            // the included bindings.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to both included bindings so they observe on the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.networkResultBinding.setLifecycleOwner(lifecycleOwner);
        this.wifiResultBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled, and its object is cast to AbstractWizardResultBinding;
        // every other id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeWifiResultBinding((AbstractWizardResultBinding) object, fieldId);
    }

    public boolean onChangeWifiResultBinding(AbstractWizardResultBinding abstractWizardResultBinding, int fieldId) {
        // Only field 0 sets bit 1. Bit 1 lies outside masks 10 and 8, so it only marks the binding
        // pending and reruns the included bindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public WizardSlowInternetBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree into a 30-slot array using includes and viewsWithIds.
        // The private constructor then picks views out by slot.
        this(dataBindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(dataBindingComponent, view, 30, includes, viewsWithIds));
    }

    private WizardSlowInternetBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The base class receives most views by slot. Slot 18, the include under slot 11, is
        // passed as an AbstractWizardResultBinding.
        super(dataBindingComponent, view, (TextView) objArr[17], (TextView) objArr[16], (ConstraintLayout) objArr[13], (TextView) objArr[5], (TextView) objArr[6], (TextView) objArr[7], (TextView) objArr[8], (TextView) objArr[10], (TextView) objArr[12], (TextView) objArr[1], (TextView) objArr[2], (ConstraintLayout) objArr[11], (TextView) objArr[4], (TextView) objArr[9], (AbstractWizardResultBinding) objArr[18]);
        // -1 sets every bit. invalidateAll() at the end of the constructor then replaces it with 8.
        this.dirtyFlags = -1;
        // Tags that mapBindings used to find the bound views are cleared now that the views are
        // held in fields.
        this.testCoverageButton.setTag(null);
        this.testWifiButton.setTag(null);
        this.wifiResultContainer.setTag(null);
        this.firstMessageText.setTag(null);
        this.secondMessageText.setTag(null);
        this.thirdMessageText.setTag(null);
        this.fourthMessageText.setTag(null);
        this.descriptionText.setTag(null);
        this.networkResultText.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.wifiResultBinding = (AbstractWizardResultBinding) objArr[19];
        // setContainedBinding is called only when the include was actually found in the mapped
        // array.
        if (this.wifiResultBinding != null) {
            setContainedBinding(this.wifiResultBinding);
        }
        this.titleText = (TextView) objArr[14];
        this.titleText.setTag(null);
        this.descText = (TextView) objArr[15];
        this.descText.setTag(null);
        this.signalContainer = (ConstraintLayout) objArr[3];
        this.signalContainer.setTag(null);
        this.devicesButton.setTag(null);
        this.repeaterButton.setTag(null);
        this.networkResultContainer.setTag(null);
        this.labelText.setTag(null);
        this.iconText.setTag(null);
        if (this.networkResultBinding != null) {
            setContainedBinding(this.networkResultBinding);
        }
        // Links the root view to this binding.
        setRootTag(view);
        // Positions here must match the branches in onPositionClicked: coverage 4, repeater 2,
        // devices 1, wifi 3. The listeners are built before invalidateAll, so the bit-8 pass
        // attaches non-null listeners.
        this.onCoverageClick = new PositionClickListener(this, 4);
        this.onRepeaterClick = new PositionClickListener(this, 2);
        this.onDevicesClick = new PositionClickListener(this, 1);
        this.onWifiClick = new PositionClickListener(this, 3);
        // Must stay last, after every final field is assigned, because it invalidates both
        // included bindings and requests the first full pass.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 21 and 25 are the ones the setters pass to notifyPropertyChanged. Any other id
        // returns false and stores nothing.
        if (21 == variableId) {
            setTestWizardWifi((TestWizardWifi) variable);
        } else if (25 == variableId) {
            setTestWizardViewModel((TestWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
