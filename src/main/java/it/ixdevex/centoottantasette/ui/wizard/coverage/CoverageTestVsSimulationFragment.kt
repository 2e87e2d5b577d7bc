/*
 * Shows a list that compares Wi-Fi signal measured in a test with the values held in
 * WifiScanState.deviceMap, room by room, and where each device sits in each. The binding is
 * inflated in onCreateView, and the view model's observedContent is subscribed in onResume. Each
 * Content state reaches setState, which merges the state's measures and device locations with
 * deviceMap. It then builds a fixed sequence of seven list entries and hands them to a fresh
 * CoverageAdapter through DiffUtil. binding must be set before any state arrives, because setState
 * writes to binding.list.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.ScreenNavigationLambdas
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFactoryProducer
import androidx.fragment.app.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.databinding.ProductsListBindingBase
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.wifi.WifiScanState
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.modem.section.line.IndexComparator
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterCallbackConsumer
import javax.inject.Inject

class CoverageTestVsSimulationFragment : BaseFragment(), CountProvider {

    private val titleRes = R.string.test_vs_simulation_fragment_title
    /**
     * getCount hands back the title's string resource id.
     */
    override fun getCount(): Int = titleRes
    /**
     * Without the JvmName, the property's getter would compile to getViewModel(), which has the
     * same JVM signature as the override below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: CoverageTestVsSimulationViewModel by viewModels(factoryProducer = CoverageTestVsSimulationFactoryProducer(this, 17))
    override fun getViewModel(): CoverageTestVsSimulationViewModel = viewModel

    @Inject
    lateinit var modemRepository: ModemRepository
    lateinit var binding: ProductsListBindingBase

    init {
        // Injection runs in the constructor, so modemRepository is set before any lifecycle
        // callback.
        AppComponentDelegate.instance.delegate.injectCoverageTestVsSimulationFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on every resume and kept in pauseDisposables, which
        // BaseFragment owns. Errors are not handled here: Functions.ON_ERROR_MISSING passes them
        // to RxJava's global error handler.
        val observer = viewModel.observedContent.subscribe(
            RepeaterCallbackConsumer(1, ::setState),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION
        )
        pauseDisposables.add(observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coverage_test_vs_simulation, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Makes sure the view model exists before the view is returned
        viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list's own size does not depend on its content, so RecyclerView can skip
        // re-measuring the list itself when items change.
        binding.list.setHasFixedSize(true)
    }

    /**
     * Rebuilds the whole list and replaces the adapter on every Content state.
     */
    fun setState(state: CoverageTestVsSimulationViewModel.ViewState) {
        when (state) {
            is CoverageTestVsSimulationViewModel.ViewState.Content -> {
                val adapter = CoverageAdapter().apply {
                    items = emptyList()
                }

                // Build coverage items
                val coverageItemsList = state.coverageMeasure.map {
                    // A room may be missing from deviceMap. average() of an empty list is NaN, and
                    // NaN.toInt() is 0, so such a room shows 0 for both simulated bands. Readings
                    // of -50 and -60 give -55.
                    val rssi = WifiScanState.deviceMap[it.room]

                    TestVsSimulationCoverageRssiResultUi(
                        it.room,
                        it.averageRssi24,
                        it.averageRssi5,
                        (rssi?.averageRssi24 ?: emptyList()).average().toInt(),
                        (rssi?.averageRssi5 ?: emptyList()).average().toInt()
                    )
                }.toMutableList()

                // Get rooms not in simulation
                WifiScanState.deviceMap.filter { coverageItemsList.firstOrNull { item ->
                    item.roomName == it.key
                } == null }.forEach {
                    // Rooms found only in deviceMap are appended with null test values. The
                    // firstOrNull check by room name keeps each room once.
                    coverageItemsList.add(
                        TestVsSimulationCoverageRssiResultUi(
                            it.key,
                            null,
                            null,
                            it.value.averageRssi24.average().toInt(),
                            it.value.averageRssi5.average().toInt()
                        )
                    )
                }

                // Build device location items
                val labelToDeviceLocation = linkedMapOf<String, TestVsSimulationCoverageDeviceLocationUi>()
                state.deviceLocation.forEach {
                    // A null isEthernet counts as false.
                    val isEthernet = it.isEthernet == true
                    // Keys are device names, so a later entry with the same name replaces an
                    // earlier one. locationSim starts empty and is filled in below.
                    labelToDeviceLocation[it.deviceName] = TestVsSimulationCoverageDeviceLocationUi(
                        deviceName = it.deviceName,
                        locationTest = it.deviceLocation,
                        locationSim = "",
                        isEthernet = isEthernet
                    )
                }

                // Sim modem location
                WifiScanState.deviceMap.filter { it.value.isModemInside }.forEach {
                    // Only a test entry keyed exactly "Modem" is updated; without one, nothing is
                    // added. If several rooms have the modem inside, the last one iterated wins.
                    labelToDeviceLocation["Modem"]?.apply {
                        this.locationSim = it.key
                    }
                }

                // Repeaters locations in simulation
                WifiScanState.deviceMap.filter { it.value.listOfRepeaterInfoUi.isNotEmpty() }
                    .forEach { e ->
                        e.value.listOfRepeaterInfoUi.forEach {
                            // The key is "R<n>" with an optional "Eth", as the test entries are
                            // keyed, while the shown name adds a space before it. Repeater 2 over
                            // Ethernet is keyed "R2Eth" and shown as "R2 Eth". Without Ethernet the
                            // name keeps a trailing space.
                            val devName ="R".plus(it.numRepeaters).plus(if (it.isEthernet) "Eth" else "")
                            val deviceName = "R".plus(it.numRepeaters).plus(" ")
                                .plus(if (it.isEthernet) "Eth" else "")
                            // A repeater missing from the test list still gets an entry, with an
                            // empty test location.
                            val locationTest = labelToDeviceLocation[devName].let { location ->
                                if (location != null) location.locationTest else ""
                            }
                            val isEth = it.isEthernet
                            // The entry under devName is replaced, so the test entry's name gives
                            // way to deviceName. A repeater listed in several rooms ends with the
                            // last room.
                            labelToDeviceLocation[devName] = TestVsSimulationCoverageDeviceLocationUi(
                                deviceName = deviceName,
                                locationTest = locationTest,
                                locationSim = e.key,
                                isEthernet = isEth
                            )
                        }
                    }

                binding.list.adapter = adapter

                // The order here is the on-screen order. Devices are sorted by key in String
                // order, so "Modem", "R1" and "R2Eth" appear in that order, and uppercase letters
                // sort before lowercase.
                val items = listOf(
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.WifiBandHeader,
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.FirstHeader,
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.Coverage(
                        coverageItemsList.sortedWith(IndexComparator(1))
                    ),
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.Header,
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.DevicesLocation(
                        labelToDeviceLocation.toSortedMap().values.toList()
                    ),
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.Description(ScreenNavigationLambdas(this, 21)),
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItems.Space
                )

                // adapter.items is still the empty list set above, so the diff comes out as seven
                // insertions.
                val diffCallback =
                    CoverageAdapter.CoverageItemsViewHolder.CoverageItemsDiffCallback(adapter.items, items)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                adapter.items = items
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
        }
    }

    /**
     * The test fields come from the state's coverage measures and the sim fields from deviceMap
     * averages. A room known only to deviceMap has null test fields.
     */
    data class TestVsSimulationCoverageRssiResultUi(
        val roomName: String,
        val rssi24Test: Int?,
        val rssi5Test: Int?,
        val rssi24Sim: Int?,
        val rssi5Sim: Int?
    )

    /**
     * locationSim is a var so the modem entry can be filled in place after it is created.
     */
    data class TestVsSimulationCoverageDeviceLocationUi(
        val deviceName: String,
        val locationTest: String?,
        var locationSim: String,
        val isEthernet: Boolean
    )
}
