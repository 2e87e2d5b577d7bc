/*
 * Binds the Wi-Fi coverage simulation result screen. The screen is a scroll view built from eight
 * included child bindings: an info section, two expandable room lists, a text pair, a simulation
 * card and three suggestion rows. Setters for the two actions and the view model OR bits into
 * dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under the
 * object lock, then updates only the parts whose bits were set. The view model's simulationState
 * LiveData is observed under local id 7, so its changes arrive through onFieldChange as bit 0x80,
 * while clicks come back through onPositionClicked.
 */
package app.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.Function0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.coverage.PositionClickListener
import androidx.core.content.ContextCompat
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.utils.setVisible
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBinding.IncludedLayouts

/**
 * Implements PositionClickListener.Callback and passes itself to the four listeners built in the
 * constructor, each of which carries a number that onPositionClicked branches on.
 */
class WizardWifiCoverageBinding3: WifiCoverageBinding2, PositionClickListener.Callback {

    /**
     * Built with the number 2 and attached to moveModemSuggestion only during a full rebind (bit
     * 0x1000).
     */
    private val modemCallback: PositionClickListener

    /**
     * Built with the number 4 and attached to warningSuggestion, the add-repeater row, during a
     * full rebind.
     */
    private val addRepeaterCallback: PositionClickListener

    /**
     * Built with the number 1 and set on the simulation card's root; 1 is the only branch in
     * onPositionClicked that opens the modal activity.
     */
    private val openSimulationCallback: PositionClickListener

    /**
     * Built with the number 3 and attached to moveRepeaterSuggestion during a full rebind.
     */
    private val moveRepeaterCallback: PositionClickListener

    /**
     * Pending-change bit set. It starts as -1 (every bit set), but the constructor's invalidateAll
     * replaces it with 0x1000 before any bind runs; every read and write of it happens inside
     * synchronized(this).
     */
    private var dirtyFlags: Long = -1

    /**
     * Public entry point: maps the inflated view tree into a 12-slot array first, then hands view
     * and array to the private constructor.
     */
    constructor(component: DataBindingComponent?, view: View):
        this(component, view, mapBindings(component, view))

    /**
     * Slots follow INCLUDES and VIEW_IDS: 0 is the root ScrollView, 1 the ConstraintLayout, 2 the
     * room-list LinearLayout, 3 to 10 the included layouts and 11 the id-mapped view. Argument
     * order here follows the parent constructor, not slot order.
     */
    private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>,
    ): super(
        component,
        view,
        bindings[3] as WizardWifiCoverageBinding4?,
        bindings[2] as LinearLayout?,
        bindings[4] as ExpandableRecyclerBinding?,
        bindings[5] as ExpandableRecyclerBinding?,
        bindings[10] as WarningSuggestionBinding?,
        bindings[8] as WarningSuggestionBinding?,
        bindings[9] as WarningSuggestionBinding?,
        bindings[6] as TextPairBinding?,
        bindings[7] as AbstractBaseBinding?
    ) {
        val suggestionTitle: TextView? = bindings[11] as TextView?
        setContainedBinding(this.content)
        // Layout tags only serve mapBindings in locating views, so they are cleared once the slots
        // are filled, as for the ScrollView and ConstraintLayout below.
        this.roomListLayout.tag = null
        setContainedBinding(this.firstExpandable)
        setContainedBinding(this.secondExpandable)
        setContainedBinding(this.warningSuggestion)
        setContainedBinding(this.moveModemSuggestion)
        setContainedBinding(this.moveRepeaterSuggestion)
        setContainedBinding(this.textPair)
        setContainedBinding(this.simulationCard)
        (bindings[0] as ScrollView).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view)
        // These numbers must match the branches in onPositionClicked; changing one here needs the
        // matching branch changed too.
        this.modemCallback = PositionClickListener(this, 2)
        this.addRepeaterCallback = PositionClickListener(this, 4)
        this.openSimulationCallback = PositionClickListener(this, 1)
        this.moveRepeaterCallback = PositionClickListener(this, 3)
        // Sets the full-rebind bit 0x1000 and schedules the first bind, which is also where the
        // click handlers get attached.
        this.invalidateAll()
    }

    /**
     * Dispatches by pos: 1 opens the test-versus-simulation screen, while 2, 3 and 4 each run
     * firstState when it is set. Any other value does nothing. The actions are read at click time,
     * so replacing them needs no rebind.
     */
    public override fun onPositionClicked(v: View, pos: Int) {
        if (pos != 1) {
            if (pos != 2) {
                if (pos != 3) {
                    if (pos == 4) {
                        var action = firstState
                        if (action != null) {
                            action.invoke()
                        }
                    }
                } else {
                    var action2 = firstState
                    if (action2 != null) {
                        action2.invoke()
                    }
                }
            } else {
                var action3 = firstState
                if (action3 != null) {
                    action3.invoke()
                }
            }
        } else {
            // With no view model nothing opens, since the launcher comes from it.
            var viewModel = viewModel
            if (viewModel != null) {
                val context = root.context
                val closeLauncher = viewModel.registerCloseActivity
                // The intent carries the resolved card title, the fragment's class name and an
                // image key as extras; the title is resolved from the root view's context at click
                // time.
                val intent = Intent(context, FragmentModalActivity::class.java)
                intent.putExtra(
                    "extra_title",
                    context.getString(R.string.wizard_wifi_coverage_test_vs_simulation_card_title)
                )
                intent.putExtra(
                    "extra_fragment",
                    CoverageTestVsSimulationFragment::class.java.name
                )
                intent.putExtra("extra_image", "share_icon")
                closeLauncher.launch(intent)
            }
        }
    }

    /**
     * Handles all pending updates in one pass. Flags are snapshot and zeroed under the lock, so
     * changes made while this runs set fresh bits for the next pass instead of being lost.
     */
    protected override fun executeBindings() {
        var title: String? = null
        var subtitle: String? = null
        var bands: List<Pair<String, WifiBand>>? = null
        var bandsVisible = false
        var subtitleVisible = false
        var moveModemVisible = false
        var warningSuggestionVisible = false
        var moveRepeaterVisible = false
        var flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val action = secondState
        val viewModel = viewModel
        // Bits: 0x400 secondState, 0x800 viewModel, 0x80 simulation state, 0x1000 full rebind
        val actionFlags = flags and 0x1400L
        val stateFlags = flags and 0x1880L
        if (stateFlags != 0L) {
            // Re-registers the observer under local id 7 on the current view model's LiveData, or
            // drops it when null. This is why a view model change must also recompute the state.
            val simulationState = if (viewModel != null) viewModel.simulationState else null
            updateLiveDataRegistration(7, simulationState)
            val state = if (simulationState != null) simulationState.value else null
            val toolbar = if (state != null) state.toolbar else null
            if (state != null) {
                title = state.title
                bands = state.bands
                subtitle = state.subtitle
            }
            // With no toolbar, the three suggestion flags keep their default false, so all three
            // suggestion rows get hidden.
            if (toolbar != null) {
                warningSuggestionVisible = toolbar.warning
                moveRepeaterVisible = toolbar.moveRepeater
                moveModemVisible = toolbar.moveModem
            }
            // A null list or subtitle counts as non-empty, so its view stays visible; only an
            // empty one hides it. Example: bands = emptyList() gives bandsEmpty true, bandsVisible
            // false, and firstExpandable is hidden.
            val bandsEmpty = if (bands != null) bands.isEmpty() else false
            val subtitleEmpty = if (subtitle != null) subtitle.isEmpty() else false
            subtitleVisible = !subtitleEmpty
            bandsVisible = !bandsEmpty
        }
        if (actionFlags != 0L) {
            content.setItem(action)
        }
        // Either a new view model (0x800) or a full rebind (0x1000) passes the view model to the
        // info section.
        if ((flags and 0x1800L) != 0L) {
            content.setViewModel(viewModel)
        }
        // Static setup runs only on a full rebind: initial expanded states, suggestion texts and
        // icons from the root's resources, and all four click handlers.
        if ((flags and 0x1000L) != 0L) {
            firstExpandable.setExpanded(false)
            secondExpandable.setExpanded(true)
            warningSuggestion.setTitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_add_repeater_description))
            warningSuggestion.showWarning()
            warningSuggestion.setClickHandler(addRepeaterCallback)
            warningSuggestion.setSubtitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_add_repeater_title))
            warningSuggestion.setIcon(ContextCompat.getDrawable(root.context, R.drawable.ic_repeater_white))
            moveModemSuggestion.setTitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_move_modem_description))
            moveModemSuggestion.setClickHandler(modemCallback)
            moveModemSuggestion.setSubtitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_move_modem_title))
            moveModemSuggestion.setIcon(ContextCompat.getDrawable(root.context, R.drawable.ic_mio_modem))
            moveRepeaterSuggestion.setTitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_move_repeater_description))
            moveRepeaterSuggestion.setClickHandler(moveRepeaterCallback)
            moveRepeaterSuggestion.setSubtitle(root.resources.getString(R.string.wizard_wifi_coverage_simulation_map_result_suggestion_move_repeater_title))
            moveRepeaterSuggestion.setIcon(ContextCompat.getDrawable(root.context, R.drawable.ic_repeater_white))
            simulationCard.root.setOnClickListener(openSimulationCallback)
        }
        // Visibility is applied to each included layout's root view. The text pair receives title
        // and subtitle but is hidden when the subtitle is empty.
        if (stateFlags != 0L) {
            setVisible(firstExpandable.root, bandsVisible)
            setVisible(warningSuggestion.root, warningSuggestionVisible)
            setVisible(moveModemSuggestion.root, moveModemVisible)
            setVisible(moveRepeaterSuggestion.root, moveRepeaterVisible)
            textPair.setTitle(title)
            setVisible(textPair.root, subtitleVisible)
            textPair.setSubtitle(subtitle)
        }
        // Children are flushed on every pass, even when this binding had no dirty bits, because
        // each child may hold its own pending changes.
        executeBindingsOn(content)
        executeBindingsOn(firstExpandable)
        executeBindingsOn(secondExpandable)
        executeBindingsOn(textPair)
        executeBindingsOn(simulationCard)
        executeBindingsOn(moveModemSuggestion)
        executeBindingsOn(moveRepeaterSuggestion)
        executeBindingsOn(warningSuggestion)
    }

    /**
     * True while this binding or any of its eight children still has unflushed changes.
     */
    public override fun hasPendingBindings(): Boolean {
        return synchronized(this) {
            dirtyFlags != 0L
        } || this.content.hasPendingBindings() || this.firstExpandable.hasPendingBindings() || this.secondExpandable.hasPendingBindings() || this.textPair.hasPendingBindings() || this.simulationCard.hasPendingBindings() || this.moveModemSuggestion.hasPendingBindings() || this.moveRepeaterSuggestion.hasPendingBindings() || this.warningSuggestion.hasPendingBindings()
    }

    /**
     * Replaces rather than ORs the flags with 0x1000, since a full rebind covers every part.
     * Children are invalidated too so they also rebind fully.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4096
        }
        content.invalidateAll()
        firstExpandable.invalidateAll()
        secondExpandable.invalidateAll()
        textPair.invalidateAll()
        simulationCard.invalidateAll()
        moveModemSuggestion.invalidateAll()
        moveRepeaterSuggestion.invalidateAll()
        warningSuggestion.invalidateAll()
        this.requestRebind()
    }

    // Marks the dirty bit of the observed field that changed.
    protected override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // Local id n maps to bit 1 shl n, so 7 gives 0x80. Only fieldId 0 counts as a change;
        // returning false for anything else triggers no rebind.
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            1 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            2 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            3 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
            4 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
            5 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
            6 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
            7 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }
            8 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }

    /**
     * Forwards the owner to every child so LiveData in the included layouts is observed with the
     * same lifecycle.
     */
    public override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        content.setLifecycleOwner(owner)
        firstExpandable.setLifecycleOwner(owner)
        secondExpandable.setLifecycleOwner(owner)
        textPair.setLifecycleOwner(owner)
        simulationCard.setLifecycleOwner(owner)
        moveModemSuggestion.setLifecycleOwner(owner)
        moveRepeaterSuggestion.setLifecycleOwner(owner)
        warningSuggestion.setLifecycleOwner(owner)
    }

    /**
     * Bit 0x400 makes the next pass hand the action to the info section; 17 is the same id that
     * setVariable accepts.
     */
    public override fun setSecondState(action: Function0<Any?>?) {
        secondState = action
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1024
        }
        notifyPropertyChanged(17)
        this.requestRebind()
    }

    /**
     * Sets bit 0x200, which no mask in executeBindings tests, because firstState is only read when
     * a click arrives.
     */
    public override fun setPrimaryAction(action: Function0<Any?>?) {
        firstState = action
        synchronized(this) {
            dirtyFlags = dirtyFlags or 512
        }
        notifyPropertyChanged(18)
        this.requestRebind()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            17 -> setSecondState(variable as Function0<Any?>?)
            18 -> setPrimaryAction(variable as Function0<Any?>?)
            24 -> setViewModel(variable as WizardWifiCoverageViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x800 refreshes both the simulation state observation and the info section's view model
     * on the next pass.
     */
    public override fun setViewModel(viewModel: WizardWifiCoverageViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2048
        }
        notifyPropertyChanged(24)
        this.requestRebind()
    }

    private companion object {
        /**
         * Two include groups. Inside slot 1, the info, repeater-warning, card and three suggestion
         * layouts fill slots 3 and 6 to 10. Inside slot 2, the two room-list layouts fill slots 4
         * and 5. The same suggestion layout is reused three times and told apart only by slot.
         */
        @JvmField
        val INCLUDES: IncludedLayouts = IncludedLayouts(12).apply {
            setIncludes(
                1,
                arrayOf(
                    "layout_wizard_wifi_coverage_simulation_map_result_info",
                    "layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater",
                    "layout_test_vs_simulation_card",
                    "layout_wizard_wifi_coverage_simulation_map_result_suggestion",
                    "layout_wizard_wifi_coverage_simulation_map_result_suggestion",
                    "layout_wizard_wifi_coverage_simulation_map_result_suggestion"
                ),
                intArrayOf(
                    3,
                    6,
                    7,
                    8,
                    9,
                    10
                ),
                intArrayOf(
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_info,
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater,
                    R.layout.layout_test_vs_simulation_card,
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_suggestion,
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_suggestion,
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_suggestion
                )
            )
            setIncludes(
                2,
                arrayOf("layout_wizard_wifi_coverage_simulation_map_result_list_room", "layout_wizard_wifi_coverage_simulation_map_result_list_room"),
                intArrayOf(4, 5),
                intArrayOf(
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_list_room,
                    R.layout.layout_wizard_wifi_coverage_simulation_map_result_list_room
                )
            )
        }

        /**
         * Maps a plain view id, not an include, to slot 11.
         */
        @JvmField
        val VIEW_IDS: SparseIntArray = SparseIntArray().apply {
            put(R.id.coverage_map_coverage_simulation_map_result_suggestion_title, 11)
        }

        /**
         * Walks the view tree once and fills a 12-element array by tag and id; the size must cover
         * the highest slot used, 11.
         */
        private fun mapBindings(component: DataBindingComponent?, view: View): Array<Any?> =
            androidx.databinding.ViewDataBindingAccess.mapBindings(component, view, 12, INCLUDES, VIEW_IDS)
    }
}
