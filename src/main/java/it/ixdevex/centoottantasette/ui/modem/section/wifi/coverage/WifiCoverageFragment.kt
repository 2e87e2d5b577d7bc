package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.modem.AppStrings
import app.ui.components.BaseFragment
import asyncstate.LoadedValue
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import javax.inject.Inject

/**
 * Wi-Fi coverage: the user picks a room and measures the signal there from Wi-Fi scans
 * (WifiCoverageMeasureDialog); the measures per room, the suggestions and the map come from
 * WifiCoverageViewModel.
 */
class WifiCoverageFragment : BaseFragment() {

    @Inject
    lateinit var modemSource: ModemRepository

    @Inject
    lateinit var mapper: WifiStateMonitor

    @Inject
    lateinit var monitoringRepository: AppStrings

    @Inject
    lateinit var deviceHelper: ModemFiles

    val viewModel: WifiCoverageViewModel by viewModels {
        WifiCoverageViewModelFactory(modemSource, mapper, monitoringRepository, deviceHelper)
    }

    private val viewDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        AppComponentDelegate.instance.delegate.injectWifiCoverageFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wifi_coverage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TabLayout>(R.id.wifi_coverage_tabs).apply {
            addTab(newTab().setText(R.string.wifi_coverage_tab_measures))
            addTab(newTab().setText(R.string.wifi_coverage_tab_map))
            addOnTabSelectedListener(TabSelectedListener(this@WifiCoverageFragment))
        }
        view.findViewById<RadioGroup>(R.id.wifi_coverage_band).setOnCheckedChangeListener(BandCheckedListener(this))
        view.findViewById<View>(R.id.wifi_coverage_room).setOnClickListener { chooseRoom() }
        view.findViewById<View>(R.id.wifi_coverage_start).setOnClickListener { viewModel.startMeasure() }
        view.findViewById<View>(R.id.wifi_coverage_map).setOnClickListener(CoverageClickListener(0, this, view))
        viewDisposables.add(viewModel.uiState.subscribe(::setState))
        viewDisposables.add(viewModel.event.subscribe { event ->
            if (event is WifiCoverageViewModel.UiEvent.StartMeasure) startMeasure(event)
        })
        viewDisposables.add(viewModel.popupStateLegacy.subscribe { (it.popup as? Popup)?.let(::showPopup) })
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setState(state: WifiCoverageViewModel.UiState) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.wifi_coverage_room).text =
            state.selectedRoomName.ifEmpty { getString(R.string.wifi_coverage_choose_room) }
        view.findViewById<View>(R.id.wifi_coverage_start).isEnabled = state.startEnabled
        val list = view.findViewById<LinearLayout>(R.id.wifi_coverage_measures)
        list.removeAllViews()
        state.measures.forEach { measure ->
            list.addView(TextView(requireContext()).apply {
                text = getString(R.string.wifi_coverage_measure_row, measure.room, measure.averageRssi24, measure.averageRssi5)
                setPadding(0, 16, 0, 16)
                setOnLongClickListener(RoomLongClickListener(this@WifiCoverageFragment, measure))
            })
        }
    }

    private fun chooseRoom() {
        val rooms = (RoomNames.defaultRooms + viewModel.roomSet).distinct().toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.wifi_coverage_choose_room)
            .setItems(rooms) { _, which -> selectItem(rooms[which]) }
            .show()
    }

    private fun startMeasure(event: WifiCoverageViewModel.UiEvent.StartMeasure) {
        WifiCoverageMeasureDialog().apply {
            arguments = Bundle().apply {
                putString("current_ssid", event.currentSsid)
                putString("other_ssid", event.otherSsid)
                putSerializable("other_band", event.otherBand)
                putString("room_name", event.roomName)
            }
            @Suppress("DEPRECATION")
            setTargetFragment(this@WifiCoverageFragment, REQUEST_MEASURE)
        }.show(parentFragmentManager, "coverage_measure")
    }

    /** The measuring dialog's result: current_rssis is the phone's band, other_rssis the other one. */
    @Deprecated("The measuring dialog hands its result to its target fragment")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = data?.extras
        if (requestCode != REQUEST_MEASURE || resultCode != Activity.RESULT_OK || result == null) return
        val (current, other) = result.getInt("current_rssis") to result.getInt("other_rssis")
        val otherIs5 = viewModel.otherBand == WifiBand.GHz5
        viewModel.saveMeasure(result.getString("room_name").orEmpty(), if (otherIs5) current else other, if (otherIs5) other else current)
    }

    private fun showPopup(popup: Popup) {
        val context = context ?: return
        val delete = popup.buttons.firstOrNull { it.action == "delete_room" }
        AlertDialog.Builder(context)
            .setTitle(popup.title.resolve(context))
            .setMessage(popup.message.resolve(context))
            .setPositiveButton(popup.buttons.firstOrNull()?.text ?: R.string.popup_ok) { _, _ ->
                delete?.let { viewModel.roomSet.remove(it.data as String) }
                viewModel.hidePopup()
            }
            .show()
    }

    /** The room chosen in the room list or the add-room popup. */
    fun selectItem(room: String) {
        viewModel.ssidSubject.onNext(LoadedValue(room))
    }

    fun addRoom(room: String) {
        viewModel.roomSet.add(room)
        selectItem(room)
    }

    companion object {
        const val REQUEST_MEASURE = 7001

        @JvmStatic
        fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun newInstance() = WifiCoverageFragment()
    }
}
