/*
 * Shows the coverage results as one list of mixed rows. The caller assigns a list of sealed
 * CoverageItems to items; getItemViewType gives each subtype a number, onCreateViewHolder inflates
 * the matching layout for that number, and onBindViewHolder fills in the rows that hold data.
 * Measure rows and device rows each contain a nested RecyclerView that gets a new inner adapter on
 * every bind. The numbers in getItemViewType and onCreateViewHolder must stay in step. Assigning
 * items triggers no refresh here, so notifying the adapter is left to the caller.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.core.ScreenNavigationLambdas
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.CustomCoverageDevicesItemLayoutBinding
import databinding.CustomCoverageHeaderBinding
import databinding.CustomCoverageRvCoverageMeasuresBinding
import databinding.CustomCoverageTestSimulationHeaderWifibandBinding
import databinding.CustomCoverageTestSimulationLayoutBinding
import databinding.CustomHeaderCoverageFirstBinding
import databinding.ItemSpaceHorizontalBinding
import databinding.TestVsSimulationDescriptionCoverageBinding
import androidx.core.content.ContextCompat
import app.helpers.setTopDrawable
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.line.ItemClickListener
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageAdapter.CoverageItemsViewHolder.CoverageItems

class CoverageAdapter : RecyclerView.Adapter<CoverageAdapter.CoverageItemsViewHolder>() {
    /**
     * The rows on screen. getItemCount, getItemViewType and onBindViewHolder all index into this
     * list by adapter position.
     */
    var items: List<CoverageItems>  = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The when covers every subtype of the sealed class, so a new subtype will not compile until
     * it gets a number here. Header is 3 and DevicesLocation is 4, which is not their declaration
     * order. For example, [FirstHeader, Coverage, Space] gives the types 1, 2 and 6.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]){
        is CoverageItems.WifiBandHeader -> 0
        is CoverageItems.FirstHeader -> 1
        is CoverageItems.Coverage -> 2
        is CoverageItems.DevicesLocation -> 4
        is CoverageItems.Header -> 3
        is CoverageItems.Description -> 5
        is CoverageItems.Space -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverageItemsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 1 and 3 both build a HeaderViewHolder, each from a different layout. Types 2 and 4
        // inflate the same measures layout but wrap it in different holders, which is how
        // onBindViewHolder tells them apart. Any unknown number falls back to the wifi band
        // header.
        return when(viewType){
            0 -> CoverageItemsViewHolder.WifiBandViewHolder(CustomCoverageTestSimulationHeaderWifibandBinding.inflate(inflater, parent, false))
            1 -> CoverageItemsViewHolder.HeaderViewHolder(CustomHeaderCoverageFirstBinding.inflate(inflater, parent, false).root)
            2 -> CoverageItemsViewHolder.MeasuresViewHolder(CustomCoverageRvCoverageMeasuresBinding.inflate(inflater, parent, false))
            4 -> CoverageItemsViewHolder.DevicesViewHolder(CustomCoverageRvCoverageMeasuresBinding.inflate(inflater, parent, false))
            3 -> CoverageItemsViewHolder.HeaderViewHolder(CustomCoverageHeaderBinding.inflate(inflater, parent, false).root)
            5 -> CoverageItemsViewHolder.DescriptionViewHolder(TestVsSimulationDescriptionCoverageBinding.inflate(inflater, parent, false).root)
            6 -> CoverageItemsViewHolder.SpaceViewHolder(ItemSpaceHorizontalBinding.inflate(inflater, parent, false).root)
            else -> CoverageItemsViewHolder.WifiBandViewHolder(CustomCoverageTestSimulationHeaderWifibandBinding.inflate(inflater, parent, false))
        }
    }


    /**
     * Each holder class is created only for one item type, so the casts below match the item at
     * this position.
     */
    override fun onBindViewHolder(holder: CoverageItemsViewHolder, position: Int) {
        when (holder) {
            is CoverageItemsViewHolder.WifiBandViewHolder -> {Unit}
            is CoverageItemsViewHolder.HeaderViewHolder -> {Unit}
            is CoverageItemsViewHolder.MeasuresViewHolder -> {
                // A MeasuresViewHolder comes only from type 2, which getItemViewType returns only
                // for Coverage.
                val item = items[position] as CoverageItems.Coverage

                with(holder.binding) {
                    // A new inner adapter on each bind means a recycled holder never keeps the
                    // previous row's measures.
                    val adapter = CoverageItemsViewHolder.MeasuresAdapter()
                    adapter.items = emptyList()
                    recyclerView.adapter = adapter

                    val newList = item.measures
                    if(newList.isNotEmpty()) {
                        // The list is replaced after the adapter is attached, so this notify is
                        // what makes the nested list draw it. An empty list leaves the inner
                        // adapter empty.
                        adapter.items = newList
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is CoverageItemsViewHolder.DevicesViewHolder -> {
                // A DevicesViewHolder comes only from type 4, which is DevicesLocation. The steps
                // below repeat the measures path with the device adapter.
                val item = items[position] as CoverageItems.DevicesLocation

                with(holder.binding) {
                    val adapter = CoverageItemsViewHolder.DevicesAdapter()
                    adapter.items = emptyList()
                    recyclerView.adapter = adapter

                    val newList = item.deviceLocation
                    if(newList.isNotEmpty()) {
                        adapter.items = newList
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is CoverageItemsViewHolder.SpaceViewHolder -> {Unit}
            is CoverageItemsViewHolder.DescriptionViewHolder -> {
                val item = items[position] as CoverageItems.Description

                // The listener is set again on each bind, so a recycled holder gets one built for
                // the current item.
                holder.view.findViewById<TextView>(R.id.test_vs_simulation_description_test_title)
                    .setOnClickListener(ItemClickListener(1, holder, item))
            }
        }
    }

    /**
     * Sealed, so the when in onBindViewHolder has to handle every holder kind.
     */
    sealed class CoverageItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class DescriptionViewHolder(val view: View) : CoverageItemsViewHolder(view)

        class DevicesViewHolder(val binding: CustomCoverageRvCoverageMeasuresBinding) : CoverageItemsViewHolder(binding.root)

        class HeaderViewHolder(view: View) : CoverageItemsViewHolder(view)

        class MeasuresViewHolder(val binding: CustomCoverageRvCoverageMeasuresBinding) : CoverageItemsViewHolder(binding.root)

        /**
         * The row model. The data classes compare equal when their lists are equal, and the
         * objects compare equal only to themselves.
         */
        sealed class CoverageItems {
            data class Coverage(val measures: List<CoverageTestVsSimulationFragment.TestVsSimulationCoverageRssiResultUi>) : CoverageItems()

            data class Description(val closeActivity: ScreenNavigationLambdas) : CoverageItems()

            object Header : CoverageItems()

            data class DevicesLocation(val deviceLocation: List<CoverageTestVsSimulationFragment.TestVsSimulationCoverageDeviceLocationUi>) : CoverageItems()

            object FirstHeader : CoverageItems()

            object WifiBandHeader : CoverageItems()

            object Space : CoverageItems()
        }

        class WifiBandViewHolder(binding: CustomCoverageTestSimulationHeaderWifibandBinding) : CoverageItemsViewHolder(binding.root)

        /**
         * Both checks use equals, so items-the-same and contents-the-same always agree. For
         * example, two Coverage rows with equal measures lists match, and Header matches only
         * Header.
         */
        class CoverageItemsDiffCallback(
            val oldList: List<CoverageItems>,
            val newList: List<CoverageItems>,
        ) : DiffUtil.Callback() {

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == newList[newItemPosition]

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == newList[newItemPosition]

            override fun getNewListSize(): Int = newList.size

            override fun getOldListSize(): Int = oldList.size
        }

        class DeviceViewHolder(val binding: CustomCoverageDevicesItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Inner adapter for the device location rows. Its items are set by the outer bind.
         */
        class DevicesAdapter : RecyclerView.Adapter<DeviceViewHolder>() {
            var items: List<CoverageTestVsSimulationFragment.TestVsSimulationCoverageDeviceLocationUi> = emptyList()

            override fun getItemCount(): Int = items.size

            override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
                val item = items[position]
                with(holder.binding) {
                    val name = item.deviceName
                    // The modem gets its own icon, every other device is shown as a repeater
                    val icon = if (name == "Modem") R.drawable.ic_mio_modem else R.drawable.ic_repeater
                    deviceNameIcon.text = name
                    deviceNameIcon.setTopDrawable(ContextCompat.getDrawable(root.context, icon))
                    // The test location goes into devicePosition and the simulated location into
                    // deviceDetail.
                    devicePosition.text = item.locationTest
                    deviceDetail.text = item.locationSim
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return DeviceViewHolder(CustomCoverageDevicesItemLayoutBinding.inflate(inflater, parent, false))
            }
        }

        /**
         * Holds the binding of one measure row. It is created only by MeasuresAdapter.
         */
        class MeasureViewHolder(val binding: CustomCoverageTestSimulationLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Inner adapter for the room measures. Each row compares a test value with a simulated
         * value for the 2.4 and the 5 fields.
         */
        class MeasuresAdapter : RecyclerView.Adapter<MeasureViewHolder>() {
            var items: List<CoverageTestVsSimulationFragment.TestVsSimulationCoverageRssiResultUi> = emptyList()

            override fun getItemCount(): Int = items.size

            /**
             * Each icon is either set or cleared on every bind. Without the clearing, a recycled
             * row would keep the icon of an earlier room.
             */
            override fun onBindViewHolder(holder: MeasureViewHolder, position: Int) {
                val item = items[position]
                with(holder.binding) {
                    measureLabel.text = item.roomName

                    // Zero values get neither an icon nor a text
                    val testValue = item.rssi24Test
                    // For example, rssi24Test = -60 sets the icon for -60, while a value of 0 or
                    // null clears the icon.
                    if (testValue != null && testValue != 0) {
                        testValueIcon.setImageResource(WifiSignal.iconForRssi(testValue))
                    } else testValueIcon.setImageDrawable(null)
                    val simulationValue = item.rssi24Sim
                    if (simulationValue != null && simulationValue != 0) {
                        simulationValueIcon.setImageResource(WifiSignal.iconForRssi(simulationValue))
                    } else simulationValueIcon.setImageDrawable(null)
                    // takeIf turns 0 into null and the elvis turns null into "". So -60 shows
                    // "-60", and both 0 and null show an empty text.
                    testValueText.text = (testValue?.takeIf { it != 0 } ?: "").toString()
                    simulationValueText.text = (simulationValue?.takeIf { it != 0 } ?: "").toString()

                    // Signal levels are only shown when negative; a room that was simulated but not measured has none
                    val testSignal = item.rssi5Test ?: 0
                    // Only negative values pass. A null rssi5Test becomes 0 above and shows
                    // nothing, and a positive value such as 5 is hidden too.
                    testSignal.takeIf { it < 0 }?.let {
                        testSignalIcon.setImageResource(WifiSignal.iconForRssi(it))
                    } ?: testSignalIcon.setImageDrawable(null)
                    testSignalText.text = (testSignal.takeIf { it < 0 } ?: "").toString()

                    // Unlike rssi5Test, rssi5Sim must be non-null here. There is no fallback to 0.
                    val simulationSignal = item.rssi5Sim!!
                    simulationSignal.takeIf { it < 0 }?.let {
                        simulationSignalIcon.setImageResource(WifiSignal.iconForRssi(it))
                    } ?: simulationSignalIcon.setImageDrawable(null)
                    simulationSignalText.text = (simulationSignal.takeIf { it < 0 } ?: "").toString()
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasureViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return MeasureViewHolder(CustomCoverageTestSimulationLayoutBinding.inflate(inflater, parent, false))
            }
        }

        /**
         * Has no binding, and onBindViewHolder sets nothing on it.
         */
        class SpaceViewHolder(view: View) : CoverageItemsViewHolder(view)
    }
}
