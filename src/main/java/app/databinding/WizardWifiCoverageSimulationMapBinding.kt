/*
 * Binds a WizardWifiCoverageViewModel to the Wi-Fi coverage simulation map screen. Seven LiveData
 * fields of the model drive the views' visibility, enablement, drawables, text and styles, and
 * nine PositionClickListener callbacks route clicks back into the model and the chess board.
 * Changes arrive through onFieldChange or setViewModel, which set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits under the lock, reads only the
 * affected LiveData, adds derived bits that pick resources, and writes results to the views. Click
 * handlers share the mutable device list in WifiScanState with the chess board: placing the modem
 * and clearing devices edit it in place, and repeater removal walks it to find the last device.
 */
package app.databinding

import app.util.ComponentFactory
import android.content.Intent
import androidx.core.content.ContextCompat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.ViewModelCallbacks
import androidx.compose.foundation.text.contextmenu.internal.CoverageAndSettingsActions
import androidx.compose.runtime.SettingsRowAndRepeaterActions
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import app.coverage.PositionClickListener
import app.tracking.SimulationTracking
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.modem.section.line.LineWizardClickListener
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView
import it.ixdevex.centoottantasette.utils.setVisible
import it.ixdevex.centoottantasette.view.GenericTooltip
import kj.RepeaterDropDownMenu
import coverage.map.CoverageMapData
import app.wifi.WifiScanState

/**
 * Receives the view array filled by mapBindings and hands the base class its views by slot index;
 * the casts must match the layout's slot numbering, and a mismatch fails with ClassCastException
 * at construction.
 */
class WizardWifiCoverageSimulationMapBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : WizardWifiCoverageBaseBinding(
    component,
    view,
    bindings[3] as ChessBoardView,
    bindings[6] as Button,
    bindings[7] as Button,
    bindings[4] as ConstraintLayout,
    bindings[5] as Button,
    bindings[0] as ConstraintLayout,
    bindings[1] as TextView,
    bindings[14] as Button,
    bindings[12] as LinearLayout,
    bindings[13] as Button,
    bindings[15] as Button,
    bindings[2] as TextView,
    bindings[11] as Button,
    bindings[10] as Button,
    bindings[9] as LinearLayout,
    bindings[8] as GenericTooltip
), PositionClickListener.Callback {
    
    /**
     * One listener per clickable action; each passes its own id (1 to 9) to onPositionClicked,
     * which switches on it, so an id given in init must match a branch there.
     */
    val mCallback1: PositionClickListener
    val mCallback2: PositionClickListener
    val mCallback3: PositionClickListener
    val mCallback4: PositionClickListener
    val mCallback5: PositionClickListener
    val mCallback6: PositionClickListener
    val mCallback7: PositionClickListener
    val mCallback8: PositionClickListener
    val mCallback9: PositionClickListener
    
    // Bits 0x1-0x40: view model live data fields, 0x80: view model, 0x100: initial binding
    var mDirtyFlags: Long = -1
    
    /**
     * Maps the inflated hierarchy into 17 slots, using VIEW_IDS for the one view located by id
     * rather than by tag.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, mapBindings(component, view, 17, null as ViewDataBinding.IncludedLayouts?, VIEW_IDS))
    
    init {
        // Clears the layout tags that mapBindings used to locate each view, now that every view
        // sits in its field; setRootTag then links the root view to this binding.
        chessBoard.setTag(null)
        closeButton.setTag(null)
        helpButton.setTag(null)
        cardLayout.setTag(null)
        buttonsLayout.setTag(null)
        resultLayout.setTag(null)
        hintText.setTag(null)
        retryButton.setTag(null)
        footerLayout.setTag(null)
        startButton.setTag(null)
        startSimulationButton.setTag(null)
        statusText.setTag(null)
        stopSimulationButton.setTag(null)
        backButton.setTag(null)
        buttonsLayout2.setTag(null)
        tooltip.setTag(null)
        setRootTag(view)
        // Listeners are built before invalidateAll because the first executeBindings attaches
        // several of them through the 0x100 branch.
        mCallback3 = PositionClickListener(this, 3)
        mCallback4 = PositionClickListener(this, 4)
        mCallback2 = PositionClickListener(this, 2)
        mCallback8 = PositionClickListener(this, 8)
        mCallback9 = PositionClickListener(this, 9)
        mCallback6 = PositionClickListener(this, 6)
        mCallback1 = PositionClickListener(this, 1)
        mCallback5 = PositionClickListener(this, 5)
        mCallback7 = PositionClickListener(this, 7)
        // Schedules the first full bind; no view shows model values until executeBindings runs.
        invalidateAll()
    }

    /**
     * Works in three stages: read the LiveData picked by the dirty bits, turn their values into
     * derived bits that select resources, then write results only to views whose masks are dirty.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The snapshot and reset happen under the lock, so a change that arrives during the bind
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model = mViewModel
        var coverageMap: CoverageMapData? = null
        var simulationData: WizardWifiCoverageViewModel.SimulationData? = null
        var checkDrawable24: Drawable? = null
        var checkDrawable5: Drawable? = null
        var isNotInit = false
        var isInit = false
        var is5GHz = false
        var isNotEndCoverage = false
        var hasSimulationData = false
        var is24GHz = false
        var eyeDrawable: Drawable? = null
        var isEndCoverage = false
        var isMapEmpty = false
        var isTooltipVisible = false
        var isStartCoverageEnable = false
        var tooltipCloseClick: LineWizardClickListener? = null
        // Every section mask combines its own field bit with 0x80 (view model) and 0x100 (full
        // rebind), so replacing the model or invalidating recomputes every value, while a single
        // LiveData change recomputes only its own section.
        if ((dirtyFlags and 0x1ffL) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                val simulationMapState = model?.simulationMapState
                // Registering at index 0 subscribes to this LiveData; its changes come back
                // through onFieldChange with localFieldId 0, which sets bit 0x1.
                updateLiveDataRegistration(0, simulationMapState)
                val state = simulationMapState?.value
                // A null state, from a missing model or an unset value, counts as neither INIT nor
                // END_COVERAGE, so both "not" flags become true.
                isNotEndCoverage = state != WizardWifiCoverageViewModel.SimulationMapState.END_COVERAGE
                isNotInit = state != WizardWifiCoverageViewModel.SimulationMapState.INIT
                isEndCoverage = state == WizardWifiCoverageViewModel.SimulationMapState.END_COVERAGE
                isInit = state == WizardWifiCoverageViewModel.SimulationMapState.INIT
            }
            val eyeFlags = dirtyFlags and 0x182L
            if (eyeFlags != 0L) {
                val isEyeClosedData = model?.isEyeClosed
                updateLiveDataRegistration(1, isEyeClosedData)
                // safeUnbox turns a null value into false, so a missing model shows the open-eye
                // icon.
                val isEyeClosed = safeUnbox(isEyeClosedData?.value)
                if (eyeFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (isEyeClosed) 1048576L else 524288L
                }
                eyeDrawable = ContextCompat.getDrawable(
                    buttonsLayout.context,
                    if (isEyeClosed) R.drawable.ic_eye_closed else R.drawable.ic_eye_open
                )
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val isStartCoverageEnableData = model?.isStartCoverageEnable
                updateLiveDataRegistration(2, isStartCoverageEnableData)
                // This flag only feeds stopSimulationButton and its callback 6 near the end of the
                // pass.
                isStartCoverageEnable = safeUnbox(isStartCoverageEnableData?.value)
            }
            val bandFlags = dirtyFlags and 0x188L
            if (bandFlags != 0L) {
                val selectedWifiBand = model?.selectedWifiBand
                updateLiveDataRegistration(3, selectedWifiBand)
                val band = selectedWifiBand?.value
                is24GHz = band == WifiBand.GHz24
                is5GHz = band == WifiBand.GHz5
                if (bandFlags != 0L) {
                    // The chosen value adds bits that the normalStyle and greyStyle lookups test
                    // below; with 2.4 GHz selected this requests the normal style, and the 5 GHz
                    // branch requests the grey one, so both resources resolve.
                    dirtyFlags = dirtyFlags or if (is24GHz) 4311744512L else 2155872256L
                }
                if ((dirtyFlags and 0x188L) != 0L) {
                    // Same scheme for 5 GHz; when no band is set, both branches request only the
                    // grey style, so normalStyle stays 0 and both band buttons end up grey.
                    dirtyFlags = dirtyFlags or if (is5GHz) 268451840L else 134225920L
                }
                // Only the selected band gets the check mark; the other gets null, so a mark left
                // from an earlier selection is replaced.
                checkDrawable24 = if (is24GHz) ContextCompat.getDrawable(closeButton.context, R.drawable.ic_check) else null
                checkDrawable5 = if (is5GHz) ContextCompat.getDrawable(helpButton.context, R.drawable.ic_check) else null
            }
            // The tooltip close listener is a plain property, not LiveData, so it is read only
            // when the model itself changes or on a full rebind.
            if ((dirtyFlags and 0x180L) != 0L && model != null) {
                tooltipCloseClick = model.tooltipCloseClick
            }
            val simulationFlags = dirtyFlags and 0x190L
            if (simulationFlags != 0L) {
                val simulationDataLiveData = model?.simulationData
                updateLiveDataRegistration(4, simulationDataLiveData)
                simulationData = simulationDataLiveData?.value
                hasSimulationData = simulationData != null
                if (simulationFlags != 0L) {
                    // With data present, both repeater-enable bits are requested; without it, the
                    // add and remove flags stay false.
                    dirtyFlags = if (hasSimulationData) dirtyFlags or 0x4000400L else dirtyFlags or 0x2000200L
                }
            }
            if ((dirtyFlags and 0x1a0L) != 0L) {
                val isTooltipVisibleData = model?.popupVisible
                updateLiveDataRegistration(5, isTooltipVisibleData)
                // This value only drives tooltip visibility at the end of the pass.
                isTooltipVisible = safeUnbox(isTooltipVisibleData?.value)
            }
            val coverageMapFlags = dirtyFlags and 0x1c0L
            if (coverageMapFlags != 0L) {
                val coverageMapData = model?.coverageMapData
                updateLiveDataRegistration(6, coverageMapData)
                coverageMap = coverageMapData?.value
                // hasSingleFloorWithoutRooms decides the empty-map case; a null map counts as not
                // empty.
                isMapEmpty = coverageMap?.hasSingleFloorWithoutRooms() ?: false
                if (coverageMapFlags != 0L) {
                    // An empty map requests the empty-map text through bit 0x10000; otherwise bit
                    // 0x8000 asks for the first-floor check below.
                    dirtyFlags = if (isMapEmpty) dirtyFlags or 0x410000L else dirtyFlags or 0x208000L
                }
            }
        }
        // Each resource is resolved only when its derived bit is set; otherwise the value is 0 and
        // is only read on branches where it stays unused.
        val emptyText = if ((dirtyFlags and 0x10000L) != 0L) R.string.wizard_wifi_coverage_simulation_map_go_to_create_if_empty else 0
        var isAddRepeaterEnabled = false
        var isRemoveRepeaterEnabled = false
        if ((dirtyFlags and 0x4000400L) != 0L) {
            val buttonsState = simulationData?.buttonsState
            // Each flag also needs its own derived bit and a non-null buttonsState; a
            // SimulationData without buttonsState disables both repeater buttons.
            isAddRepeaterEnabled = if ((dirtyFlags and 0x400L) != 0L && buttonsState != null) buttonsState.isAddRepeaterEnabled else false
            isRemoveRepeaterEnabled = if ((dirtyFlags and 0x4000000L) != 0L && buttonsState != null) buttonsState.isRemoveRepeaterEnabled else false
        }
        val greyStyle = if ((dirtyFlags and 0x802000L) != 0L) R.style.BaseText_Normal_Grey else 0
        val normalStyle = if ((dirtyFlags and 0x1004000L) != 0L) R.style.BaseText_Normal else 0
        var isTotalMeterZero = false
        if ((dirtyFlags and 0x208000L) != 0L) {
            // Runs only for a non-empty map: hasEmptyFirstFloor picks between the total-meter-zero
            // text (bit 0x1000) and the normal go-to-create text (bit 0x800).
            isTotalMeterZero = coverageMap?.hasEmptyFirstFloor() ?: false
            if ((dirtyFlags and 0x8000L) != 0L) {
                dirtyFlags = if (isTotalMeterZero) dirtyFlags or 0x1000L else dirtyFlags or 0x800L
            }
        }
        // Outside a simulation-data pass both flags are set to false, but the buttons are written
        // only inside the same mask below, so those values never reach the views.
        if ((dirtyFlags and 0x190L) != 0L) {
            if (!hasSimulationData) {
                isAddRepeaterEnabled = false
            }
            if (!hasSimulationData) {
                isRemoveRepeaterEnabled = false
            }
        } else {
            isRemoveRepeaterEnabled = false
            isAddRepeaterEnabled = false
        }
        var textAppearance5 = 0
        var textAppearance24 = 0
        if ((dirtyFlags and 0x188L) != 0L) {
            textAppearance5 = if (is5GHz) normalStyle else greyStyle
            textAppearance24 = if (is24GHz) normalStyle else greyStyle
        }
        val highlightFlags = dirtyFlags and 0x1c0L
        var highlightCreate = false
        var createDrawable: Drawable? = null
        var isMapVisible = false
        if (highlightFlags != 0L) {
            // The create prompt is highlighted when the map is empty or its first floor is empty;
            // the board is then hidden and the start action disabled. Example: a non-empty map
            // with an empty first floor gives highlightCreate true, the yellow background, the
            // go-to-create icon and the total-meter-zero text.
            highlightCreate = if (isMapEmpty) true else isTotalMeterZero
            if (highlightFlags != 0L) {
                dirtyFlags = dirtyFlags or if (highlightCreate) 1074003968L else 537001984L
            }
            createDrawable = if (highlightCreate) {
                ContextCompat.getDrawable(statusText.context, R.drawable.ic_coverage_map_wizard_go_to_create)
            } else {
                null
            }
            isMapVisible = !highlightCreate
        }
        val defaultBackground = if ((dirtyFlags and 0x20000000L) != 0L) R.drawable.bg_base_row_bottom else 0
        var createText = if ((dirtyFlags and 0x800L) != 0L) R.string.wizard_wifi_coverage_simulation_map_go_to_create_if_not_empty else 0
        val totalMeterZeroText = if ((dirtyFlags and 0x1000L) != 0L) R.string.wizard_wifi_coverage_simulation_map_go_to_create_if_total_meter_is_zero else 0
        val highlightBackground = if ((dirtyFlags and 0x40000000L) != 0L) R.color.yellow_bg else 0
        // createText keeps the not-empty text unless the first floor is empty; for an empty map it
        // is zeroed, and emptyText is used below instead.
        if ((dirtyFlags and 0x8000L) != 0L) {
            if (isTotalMeterZero) {
                createText = totalMeterZeroText
            }
        } else {
            createText = 0
        }
        val applyFlags = dirtyFlags and 0x1c0L
        val createBackground = if (applyFlags != 0L) (if (highlightCreate) highlightBackground else defaultBackground) else 0
        // Text priority: empty map first, then empty first floor, then the normal prompt.
        val createTextRes = if (applyFlags != 0L) (if (!isMapEmpty) createText else emptyText) else 0
        if (applyFlags != 0L) {
            setVisible(chessBoard, isMapVisible)
            hintText.setBackgroundResource(createBackground)
            TextViewBindingAdapter.setDrawableStart(statusText, createDrawable)
            statusText.setText(createTextRes)
            backButton.isEnabled = isMapVisible
            // setOnClick sets the listener and makes the view clickable only when the flag is
            // true, so callback 5 follows map visibility.
            ViewBindingAdapter.setOnClick(backButton, mCallback5, isMapVisible)
        }
        if ((dirtyFlags and 0x188L) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(closeButton, checkDrawable24)
            TextViewBindingAdapter.setDrawableEnd(helpButton, checkDrawable5)
            // TextView.setTextAppearance(int) needs API 23; on older devices the band buttons keep
            // the style from their layout.
            if (getBuildSdkInt() >= 23) {
                closeButton.setTextAppearance(textAppearance24)
                helpButton.setTextAppearance(textAppearance5)
            }
        }
        // These listeners are attached only on a full rebind; the others are attached together
        // with their enable state in the sections below.
        if ((dirtyFlags and 0x100L) != 0L) {
            closeButton.setOnClickListener(mCallback3)
            helpButton.setOnClickListener(mCallback4)
            buttonsLayout.setOnClickListener(mCallback2)
            startButton.setOnClickListener(mCallback7)
            statusText.setOnClickListener(mCallback1)
        }
        // State mapping: INIT shows backButton, any other state shows stopSimulationButton, and
        // END_COVERAGE shows the card and footer and hides buttonsLayout2.
        if ((dirtyFlags and 0x181L) != 0L) {
            setVisible(cardLayout, isEndCoverage)
            setVisible(footerLayout, isEndCoverage)
            setVisible(stopSimulationButton, isNotInit)
            setVisible(backButton, isInit)
            setVisible(buttonsLayout2, isNotEndCoverage)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(buttonsLayout, eyeDrawable)
        }
        if ((dirtyFlags and 0x190L) != 0L) {
            // retryButton opens the add-repeater menu (callback 8) and startSimulationButton
            // removes the last repeater (callback 9); each follows its flag from buttonsState.
            retryButton.isEnabled = isAddRepeaterEnabled
            ViewBindingAdapter.setOnClick(retryButton, mCallback8, isAddRepeaterEnabled)
            startSimulationButton.isEnabled = isRemoveRepeaterEnabled
            ViewBindingAdapter.setOnClick(startSimulationButton, mCallback9, isRemoveRepeaterEnabled)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            stopSimulationButton.isEnabled = isStartCoverageEnable
            ViewBindingAdapter.setOnClick(stopSimulationButton, mCallback6, isStartCoverageEnable)
        }
        if ((dirtyFlags and 0x180L) != 0L) {
            // The close button is looked up inside the tooltip layout on each model change; a null
            // model passes a null listener.
            tooltip.findViewById<ImageView>(R.id.generic_tooltip_btn_close).setOnClickListener(tooltipCloseClick)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
            setVisible(tooltip, isTooltipVisible)
        }
    }

    /**
     * True while any dirty bit awaits executeBindings, including right after construction.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets only 0x100, which every section mask contains, so the next pass recomputes all views;
     * the field bits it overwrites are covered by that full pass.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Called when a registered LiveData changes; localFieldId is the index passed to
     * updateLiveDataRegistration and maps to one bit (0 to 0x1, up to 6 to 0x40). Returning true
     * asks for a rebind, and any fieldId other than 0 returns false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1
                }
                return true
            }
            1 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2
                }
                return true
            }
            2 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4
                }
                return true
            }
            3 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8
                }
                return true
            }
            4 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 16
                }
                return true
            }
            5 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 32
                }
                return true
            }
            6 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 64
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Only variable id 24, the view model, is accepted; any other id returns false and changes
     * nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 24) return false
        setViewModel(variable as WizardWifiCoverageViewModel?)
        return true
    }

    /**
     * Stores the model before setting 0x80, so the next executeBindings reads the new instance;
     * notifyPropertyChanged tells observers of this binding about the switch.
     */
    override fun setViewModel(viewModel: WizardWifiCoverageViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    /**
     * Dispatches by the id given to each PositionClickListener; every branch does nothing when no
     * view model is set.
     */
    override fun onPositionClicked(view: View, i: Int) {
        var index = 0
        when (i) {
            1 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val context = root.context
                    // Opens CoverageMapActivity unless the modem is in an error state; in that
                    // case a two-button popup offers the modem tab or cancel, each button named by
                    // its action tag.
                    if (!wizardWifiCoverageViewModel.isModemStateError) {
                        context.startActivity(Intent(context, CoverageMapActivity::class.java))
                    } else {
                        val string = context.getString(R.string.wizard_wifi_coverage_modem_state_error_message)
                        wizardWifiCoverageViewModel.showPopup(Popup.multiple(string, *arrayOf(Popup.Button(R.string.wizard_wifi_coverage_modem_state_error_go_to_tab_modem, "go_to_tab_modem"), Popup.Button(R.string.annulla, "dismiss"))), false)
                    }
                }
            }
            2 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val isEyeClosed = wizardWifiCoverageViewModel.isEyeClosed
                    if (isEyeClosed != null) {
                        // Flips the eye state; the change returns through field 1 and swaps the
                        // icon on the next bind.
                        isEyeClosed.value = !(isEyeClosed.value as Boolean)
                    }
                }
            }
            3 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    wizardWifiCoverageViewModel.selectWifiBand(WifiBand.GHz24)
                }
            }
            4 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    wizardWifiCoverageViewModel.selectWifiBand(WifiBand.GHz5)
                }
            }
            5 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val chessBoardView = chessBoard
                    // Places the modem: records the start event, builds a ModemAndRepeaterView
                    // sized from the board's square and its visible rectangle, wires it to the
                    // model's enable and position LiveData, and adds it to both the shared device
                    // list and the board before refreshing the simulation.
                    ComponentFactory.trackError(SimulationTracking.SimulationStartTracking.simulationStart)
                    val context = chessBoardView.context
                    val squareDimen = chessBoardView.squareDimen
                    val rect = Rect()
                    chessBoardView.getGlobalVisibleRect(rect)
                    val modemAndRepeaterView = ModemAndRepeaterView(context, squareDimen, rect, "Modem", true, -1, false)
                    modemAndRepeaterView.initView()
                    modemAndRepeaterView.setIsStartCoverageEnableLiveData(wizardWifiCoverageViewModel.isStartCoverageEnable)
                    modemAndRepeaterView.setModemPositionLiveData(wizardWifiCoverageViewModel.modemPosition)
                    WifiScanState.deviceList.add(modemAndRepeaterView)
                    chessBoardView.addView(modemAndRepeaterView)
                    wizardWifiCoverageViewModel.refreshSimulation()
                }
            }
            7 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val chessBoardView = chessBoard
                    val deviceList = WifiScanState.deviceList
                    // Removes every entry that the predicate built from the board accepts, then
                    // empties the model's positions and repeaters so the list and the model agree
                    // before the refresh.
                    deviceList.removeAll { ViewModelCallbacks(chessBoardView, 16).invoke(it) as Boolean }
                    wizardWifiCoverageViewModel.devicePositions.clear()
                    wizardWifiCoverageViewModel.repeaters.clear()
                    wizardWifiCoverageViewModel.refreshSimulation()
                }
            }
            6 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    // Setting START_COVERAGE reaches this binding through field 0, which shows
                    // stopSimulationButton and hides the card and footer.
                    wizardWifiCoverageViewModel.simulationMapState.value = WizardWifiCoverageViewModel.SimulationMapState.START_COVERAGE
                }
            }
            9 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val repeaterList = wizardWifiCoverageViewModel.repeaters

                    // Only the last placed device is released; the others are deselected
                    for (obj in WifiScanState.deviceList) {
                        val next = index + 1
                        val modemAndRepeaterView = obj as ModemAndRepeaterView
                        // Only the final entry (index at lastIndex) is selected and made editable,
                        // and its repeater record is dropped when its numRepeater matches the
                        // model's last repeater. Example: with three devices, indices 0 and 1 are
                        // deselected and index 2 is selected.
                        if (index >= WifiScanState.deviceList.lastIndex) {
                            if (repeaterList.isNotEmpty() && modemAndRepeaterView.numRepeater == repeaterList.last().numRepeater) {
                                repeaterList.removeAt(repeaterList.lastIndex)
                            }
                            modemAndRepeaterView.select()
                            modemAndRepeaterView.setEditable(true)
                        } else {
                            modemAndRepeaterView.deselect()
                        }
                        index = next
                    }
                    // Passes the last device's position to the model once the loop has adjusted
                    // selection.
                    wizardWifiCoverageViewModel.updateRepeaters(true, (WifiScanState.deviceList.last() as ModemAndRepeaterView).position, true)
                }
            }
            8 -> {
                val wizardWifiCoverageViewModel = mViewModel
                if (wizardWifiCoverageViewModel != null) {
                    val chessBoardView = chessBoard
                    val context = view.context
                    // The drop-down anchors to the clicked view, shifted by dimension offsets,
                    // with the vertical offset negated so it moves up; the two action objects
                    // carry the model and the board into the menu.
                    RepeaterDropDownMenu(context, CoverageAndSettingsActions(3, wizardWifiCoverageViewModel, chessBoardView), SettingsRowAndRepeaterActions(8, wizardWifiCoverageViewModel, chessBoardView)).showAsDropDown(view, view.resources.getDimensionPixelSize(R.dimen.layout_wizard_wifi_coverage_simulation_map_add_repeater_offset_x), -view.resources.getDimensionPixelSize(R.dimen.layout_wizard_wifi_coverage_simulation_map_add_repeater_offset_y), 8388613)
                }
            }
        }
    }

    companion object {

        /**
         * Lists views that mapBindings finds by id instead of by tag; this one fills slot 16, the
         * last of the 17 slots requested by the secondary constructor.
         */
        @JvmField
        val VIEW_IDS = SparseIntArray().apply {
            put(R.id.wizard_wifi_coverage_simulation_map_start_simulation_bg_blue, 16)
        }
    }
}
