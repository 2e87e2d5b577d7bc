package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.ixdevex.centoottantasette.R

// View bindings of the coverage test-vs-simulation list (the rows CoverageAdapter inflates): each
// inflates its layout and looks up the views that the adapter sets.

class CustomCoverageTestSimulationHeaderWifibandBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CustomCoverageTestSimulationHeaderWifibandBinding(inflater.inflate(R.layout.header_coverage_wifi_band, parent, attachToParent))
    }
}

class CustomHeaderCoverageFirstBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CustomHeaderCoverageFirstBinding(inflater.inflate(R.layout.custom_header_coverage_first, parent, attachToParent))
    }
}

class CustomCoverageHeaderBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CustomCoverageHeaderBinding(inflater.inflate(R.layout.custom_coverage_header, parent, attachToParent))
    }
}

class TestVsSimulationDescriptionCoverageBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TestVsSimulationDescriptionCoverageBinding(inflater.inflate(R.layout.test_vs_simulation_description_coverage, parent, attachToParent))
    }
}

class ItemSpaceHorizontalBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSpaceHorizontalBinding(inflater.inflate(R.layout.item_space_horizontal, parent, attachToParent))
    }
}

/** The layout's root is the list itself. */
class CustomCoverageRvCoverageMeasuresBinding(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomCoverageRvCoverageMeasuresBinding {
            val root = inflater.inflate(R.layout.custom_coverage_rv_coverage_measures, parent, false)
            if (attachToParent) parent?.addView(root)
            return CustomCoverageRvCoverageMeasuresBinding(root as RecyclerView)
        }
    }
}

class CustomCoverageDevicesItemLayoutBinding(
    private val rootView: View,
    val deviceNameIcon: TextView,
    val devicePosition: TextView,
    val deviceDetail: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomCoverageDevicesItemLayoutBinding {
            val root = inflater.inflate(R.layout.custom_coverage_devices_item_layout, parent, attachToParent)
            return CustomCoverageDevicesItemLayoutBinding(
                root,
                root.findViewById(R.id.device_name_icon),
                root.findViewById(R.id.location_test),
                root.findViewById(R.id.location_sim),
            )
        }
    }
}

/** One room: its name, then the 2.4 GHz and 5 GHz signal of the test and of the simulation. */
class CustomCoverageTestSimulationLayoutBinding(
    private val rootView: View,
    val measureLabel: TextView,
    val testValueIcon: ImageView,
    val testValueText: TextView,
    val simulationValueIcon: ImageView,
    val simulationValueText: TextView,
    val testSignalIcon: ImageView,
    val testSignalText: TextView,
    val simulationSignalIcon: ImageView,
    val simulationSignalText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomCoverageTestSimulationLayoutBinding {
            val root = inflater.inflate(R.layout.custom_coverage_test_simulation_layout, parent, attachToParent)
            return CustomCoverageTestSimulationLayoutBinding(
                root,
                root.findViewById(R.id.room_name_coverage_test),
                root.findViewById(R.id.image_rssi24_test),
                root.findViewById(R.id.text_rssi24_test),
                root.findViewById(R.id.image_rssi24_simulation),
                root.findViewById(R.id.text_rssi24_simulation),
                root.findViewById(R.id.image_rssi5_test),
                root.findViewById(R.id.text_rssi5_test),
                root.findViewById(R.id.image_rssi5_simulation),
                root.findViewById(R.id.text_rssi5_simulation),
            )
        }
    }
}
