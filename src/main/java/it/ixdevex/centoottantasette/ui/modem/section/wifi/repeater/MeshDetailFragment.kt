/*
 * Shows a mesh Wi-Fi topology screen. While the fragment is resumed it subscribes to the view
 * model's state and event streams. Each Show state rebuilds the access status, the SSID labels, a
 * row of repeater nodes drawn into a MeshView, and a list of detail rows. Clicking a detail row
 * that carries an OpenFragment action hands a new fragment to the host through the
 * FragmentListener captured in onAttach. A LoginRequired event shows an error popup and pops the
 * back stack.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.viewModels
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.ValueCallback2 as ValueCallback
import app.di.AppComponentDelegate
import app.helpers.setVisibleIf
import app.helpers.setVisibleOrInvisible
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.view.MeshView
import javax.inject.Inject
import app.tracking.WifiTrack
import app.util.ComponentFactory

class MeshDetailFragment : BaseFragment(), CountProvider, ValueCallback<Action> {

    companion object {
        /**
         * Start value for the position counter passed to addMeshBranch, so the first repeater in
         * the row gets position 0.
         */
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var modemRepository: ModemRepository

    /**
     * Each read builds a new factory. viewModels reads it lazily, on first access to
     * meshViewModel, so modemRepository must already be injected; the init block ensures that.
     */
    private val viewModelFactory get() = MeshDetailFragmentViewModel.ModemViewModelFactory(modemRepository)

    private val meshViewModel: MeshDetailFragmentViewModel by viewModels { viewModelFactory }

    override fun getViewModel(): BaseViewModel = meshViewModel
    private val titleResId: Int = R.string.modem_wifi_mesh_fragment_title_label

    init {
        // Injection runs during construction, before onAttach and before any view model access.
        AppComponentDelegate.instance.delegate.injectMeshDetailFragment(this)
    }

    /**
     * Returns the title string resource id, not a number of items.
     */
    override fun getCount(): Int {
        return titleResId
    }

    /**
     * Only OpenFragment actions have an effect; other actions are ignored. It relies on onAttach
     * having set fragmentOpener, otherwise the lateinit read throws.
     */
    override fun accept(value: Action) {
        with(value) {
            if (this is Action.OpenFragment) fragmentOpener.onFragmentSelected(makeFragment())
        }
    }

    lateinit var fragmentOpener: FragmentListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FragmentListener; any other host makes this cast throw
        // ClassCastException.
        fragmentOpener = context as FragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_repeater_mesh_layout, container, false)

    override fun onResume() {
        super.onResume()
        // Subscribing here means states arrive only after onViewCreated, which matters because
        // setState calls requireView() throughout.
        pauseDisposables.add(meshViewModel.stateObservable.subscribe(this::setState))
        pauseDisposables.add(meshViewModel.eventObservable.subscribe(this::setEvent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the easy-mesh tracking value every time the view is created.
        ComponentFactory.trackError(WifiTrack.WifiEasyMeshTrack.easyMesh)
    }

    /**
     * Each Show state rebuilds the screen from scratch. The detail box and the mesh parent layout
     * are emptied first so repeated states do not stack duplicate views.
     */
    private fun setState(state: MeshDetailFragmentViewModel.ViewState) =
        when (state) {
            is MeshDetailFragmentViewModel.ViewState.Show -> {
                val accessStatus = state.accessStatus
                val graphRoot = state.graphItems
                val items = state.items

                requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                    .updateAccessStatus(accessStatus)

                requireView().findViewById<LinearLayout>(R.id.repeater_detail_box).removeAllViews()

                // Builds a separate click listener per action, so each row forwards its own action
                // to accept.
                val onClickListener =
                    { action: Action ->
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                accept(action)
                            }
                        }
                    }

                val channels = state.wifiChannels
                // first throws NoSuchElementException if there is no non-guest 2.4 GHz channel,
                // and likewise for 5 GHz below.
                val ssid = channels.first {
                    it.is24() && !it.isGuest
                }.ssid
                val ssid5 = channels.first {
                    it.is5() && !it.isGuest
                }.ssid

                // Matching SSIDs show one label. For example, both bands named "Home" leave the
                // second label hidden, while "Home" and "Home5" show both labels.
                if (ssid == ssid5) {
                    requireView().findViewById<TextView>(R.id.first_network_name).text = ssid
                    requireView().findViewById<View>(R.id.second_network_name).setVisibleIf(isVisible = false)
                } else {
                    requireView().findViewById<TextView>(R.id.first_network_name).text = ssid
                    requireView().findViewById<View>(R.id.second_network_name).setVisibleIf(isVisible = true)
                    requireView().findViewById<TextView>(R.id.second_network_name).text = ssid5
                }

                val meshView = requireView().findViewById<MeshView>(R.id.mesh_view)

                // These sizes come from laid-out views, so they are 0 if the state arrives before
                // layout. They are passed to addMeshBranch for branch placement.
                val scrollWidth = requireView().findViewById<ScrollView>(R.id.scroll_layout).width
                meshView.findViewById<RelativeLayout>(R.id.parent_layout).removeAllViews()
                val singleHeight =
                    meshView.findViewById<View>(R.id.mesh_single_height_layout).height

                // SONO ARRIVATI AD AVERE GIA' IL NODO ROOT DEL MESH (LO STESSO CORRISPONDENTE AL MODEM)

                val modemRepeaters = graphRoot.children

                // ora controllo se trovo un repeater che ha il parent a null
                val arrayRepeaterModem = ArrayList<MeshTreeNode<*>>()
                // Collects the direct children of the root whose repeater has no parentTag.
                for (repeater in modemRepeaters) {
                    if (repeater.repeaterAp.parentTag == null) {
                        arrayRepeaterModem.add(repeater)
                    }
                }
                // The modem line is hidden only when every direct child has a null parentTag. For
                // example, 3 of 3 hides it, while 2 of 3 keeps it. Invisible still keeps its
                // space.
                if (arrayRepeaterModem.size === modemRepeaters.size) {
                    meshView.findViewById<View>(R.id.modem_line_layout)
                        .setVisibleOrInvisible(false)
                }

                meshView.findViewById<View>(R.id.mesh_single_height_layout)
                    .setVisibleIf(isVisible = false)

                val entriesNumber =
                    meshView.findViewById<View>(R.id.modem_number_of_entries) as TextView
                // Shows the root's connectedCount.
                entriesNumber.text = graphRoot.connectedCount.toString()

                val repeaters = modemRepeaters
                val mainHLinearLayout = LinearLayout(meshView.context)
                if (repeaters.isNotEmpty()) {
                    mainHLinearLayout.orientation = LinearLayout.HORIZONTAL
                    mainHLinearLayout.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                    // weightSum equals the repeater count, so 3 repeaters give a total of 3.0 for
                    // the children's weights to share.
                    mainHLinearLayout.weightSum = repeaters.size.toFloat()

                    meshView.findViewById<RelativeLayout>(R.id.parent_layout)
                        .addView(mainHLinearLayout)

                    // The counter is advanced for every repeater, not only for those with
                    // branches, so it matches the repeater's position in the row.
                    var index = DEFAULT_INDEX
                    repeaters.forEach {
                        meshView.run {
                            val childLayout = View.inflate(
                                meshView.context,
                                R.layout.item_mesh_single,
                                null
                            ) as LinearLayout
                            // repeaterLayoutParams, bindRepeaterView and addMeshBranch are
                            // resolved on meshView because of the run block.
                            val paramsChild = repeaterLayoutParams
                            childLayout.layoutParams = paramsChild
                            bindRepeaterView(childLayout, it)
                            mainHLinearLayout.addView(childLayout)

                            // Only repeaters that have their own children get the downward line
                            // and a drawn branch.
                            if (it.children.isNotEmpty()) {
                                childLayout.findViewById<View>(R.id.line_layout3)
                                    .visibility = View.VISIBLE
                                meshView.addMeshBranch(it, scrollWidth, singleHeight, index)
                            }
                        }
                        index++
                    }

                    // Hides the outer edge lines so the connector spans only between nodes. With a
                    // single repeater, both edges of the same child are hidden. first and last
                    // cannot throw here because the list was checked to be non-empty.
                    mainHLinearLayout.children.first()
                        .findViewById<View>(R.id.left_edge_line)
                        .visibility = View.INVISIBLE

                    mainHLinearLayout.children.last()
                        .findViewById<View>(R.id.right_edge_line)
                        .visibility = View.INVISIBLE
                }

                // map is used only for its side effect. Every item adds a view, but a click
                // listener is attached only when getAction returns non-null.
                items.map {
                    requireView().findViewById<LinearLayout>(R.id.repeater_detail_box)
                        .addView(
                            it.createView(requireContext()).apply {
                                it.getAction()?.let { action -> setOnClickListener(onClickListener(action)) }
                            }
                        )
                }
            }
        }

    private fun setEvent(event: MeshDetailFragmentViewModel.UiEvent) =
        when (event) {
            is MeshDetailFragmentViewModel.UiEvent.LoginRequired -> {
                // The popup is requested through the view model before the screen is removed.
                meshViewModel.showPopup(
                    popup = Popup.singleError(
                        titleRes = R.string.popup_title_warning,
                        messageRes = R.string.modem_mesh_alert_popup_text
                    ),
                    false
                )
                // If the fragment is no longer attached to an activity, nothing is popped.
                activity?.supportFragmentManager?.popBackStack()
            }
        }

}
