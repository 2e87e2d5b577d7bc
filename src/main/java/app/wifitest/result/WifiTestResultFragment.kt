/*
 * Shows the outcome of a WiFi speed test from the arguments written by WifiTestResultArgs.
 * onViewCreated reads and checks those arguments, then builds a TouchSelectChart with three
 * threshold regions, min, average and max markers, and four series. It then fills the band, max,
 * average, description, RSSI and CPU warning labels. It grades the final running average against
 * the band's thresholds from the config held in ModemStateStore and tracks the grade. When a save
 * response is present, it sends monitoring reports through the injected repositories on the IO
 * scheduler. The fragment is the chart's gesture listener, and onTouch keeps the enclosing
 * ScrollView from taking multi-finger moves.
 */
package app.wifitest.result

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.adapters.getColor
import app.adapters.getDrawable
import app.chart.TouchSelectChart
import app.di.AppComponentDelegate
import app.discovery.CpuDirectoryFilter
import app.dispatch2.ModemStateStore
import app.helpers.bandLabel
import app.helpers.hide
import app.helpers.setStartDrawable
import app.helpers.show
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import io.reactivex.schedulers.Schedulers
import app.tracking.ModemParams
import app.tracking.TrackInfo
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.util.ComponentFactory
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.extensions.floatOrZero
import com.androidplot.ui.XLayoutStyle
import com.androidplot.ui.XPositionMetric
import com.androidplot.util.PixelUtils
import com.androidplot.xy.BarFormatter
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.RectRegion
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.YValueMarker
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.io.File
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import touch.events.TouchListener

class WifiTestResultFragment : BaseFragment(), CountProvider, TouchListener {

    /**
     * String resource id of the screen title, which getCount hands out.
     */
    private val titleRes: Int = R.string.fragment_title_modem_wifi_test_result

    init {
        // Injection runs in the constructor, so both repositories are set before onViewCreated
        // uses them.
        AppComponentDelegate.instance.delegate.injectWifiTestResultFragment(this)
    }

    @Inject
    lateinit var monitoringRepository: MonitoringRegmanRepository

    @Inject
    lateinit var dimonMonitoringRepository: MonitoringHdmRepository

    /**
     * Returns the title resource id, not a count of items.
     */
    override fun getCount(): Int {
        return titleRes
    }

    override fun onTouch(event: MotionEvent) {
        // While more than one finger moves, the ScrollView is told not to intercept, so the chart
        // receives the pinch. Lifting the finger gives scrolling back. A one-finger move changes
        // nothing, so the page still scrolls.
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (event != null && event.pointerCount > 1) {
                    val parent = requireView().findViewById<ScrollView>(R.id.scrollview)
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                val parent = requireView().findViewById<ScrollView>(R.id.scrollview)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onPointerAt(point: PointF, event: MotionEvent) {}

    override fun getViewModel(): BaseViewModel? {
        // No view model backs this screen.
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wifi_test_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every argument except modem_params, is_udp and response is required. A missing one
        // throws IllegalStateException, and WifiTestResultArgs writes all of them.
        val args = arguments ?: throw IllegalStateException("Missing arguments")

        val band =
            args.getSerializable("band") as WifiBand? ?: throw IllegalStateException("Missing band")
        val samplesTimes = args.getIntegerArrayList("samples_times")
            ?: throw IllegalStateException("Missing samples times")
        @Suppress("UNCHECKED_CAST")
        val samplesAverages = args.getSerializable("samples_averages") as List<Float>?
            ?: throw IllegalStateException("Missing samples averages")
        @Suppress("UNCHECKED_CAST")
        val samplesInstants = args.getSerializable("samples_instants") as List<Float>?
            ?: throw IllegalStateException("Missing samples instants")
        val bookmarks = args.getParcelableArrayList<PointF>("bookmarks")
            ?: throw IllegalStateException("Missing bookmarks")
        val rssis = args.getIntegerArrayList("rssis")
            ?: throw IllegalStateException("Missing rssis")
        val modemParams = args.getParcelable<ModemParams>("modem_params")
        val isUdp = args.getBoolean("is_udp")
        val response = args.getSerializable("response") as AGSaveResponse?

        val configTest = (ModemStateStore.configState.get() as Config).modem.configTestIperf
        // Only GHz5 selects the 5 GHz thresholds, texts and tracking label; every other band uses
        // the 2.4 ones.
        val is5GHz = band == WifiBand.GHz5
        val sogliaH = configTest.getSogliaH(is5GHz)
        val sogliaB = configTest.getSogliaB(is5GHz)
        // The last running average is the test's overall result and the chart's rangeOffset. An
        // empty averages list throws NoSuchElementException here.
        val media = samplesAverages.last()
        val resultPlot = view.findViewById<View>(R.id.result_plot)
        val context = view.context

        val flagDrawable = ContextCompat.getDrawable(context, R.drawable.ic_flag)
        // The bitmap is passed on with !!, so a missing ic_flag drawable throws when the chart is
        // built.
        val flagBitmap = flagDrawable?.toBitmap(flagDrawable.intrinsicWidth, flagDrawable.intrinsicHeight, null)
        val color1 = getColor(R.color.wifi_test_h_region)
        val color2 = getColor(R.color.wifi_test_m_region)
        val color3 = getColor(R.color.wifi_test_l_region)
        val plot = TouchSelectChart(
            view = resultPlot,
            rangeOffset = media,
            ranges = samplesTimes,
            yValues = samplesAverages,
            zValues = samplesInstants,
            bookmarks = bookmarks,
            bitmap = flagBitmap!!,
            bandColorC = color1,
            bandColorB = color2,
            bandColorA = color3
        )
        plot.gestureListener = this
        plot.labelFormat = getString(R.string.f_mbitps)
        // The high threshold divided by 1000 becomes the chart's selected index and the border
        // between the middle and top regions. For example, a sogliaH of 30000 gives 30.
        plot.selectedIndex = sogliaH / 1000

        // Three horizontal bands span the whole domain. Values below sogliaB/1000 use
        // regionFormatterA, values from there up to the selected index use regionFormatterB, and
        // values above it use regionFormatterC.
        val domHigh =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, (sogliaB / 1000), "internet")
        val domMid =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, (sogliaB / 1000), plot.selectedIndex, "sd")
        val domLow =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, plot.selectedIndex, Float.POSITIVE_INFINITY, "hd")
        plot.baseFormatter.apply {
            addRegion(domHigh, plot.regionFormatterA)
            addRegion(domMid, plot.regionFormatterB)
            addRegion(domLow, plot.regionFormatterC)
        }
        val progressColor = getColor(R.color.wifi_test_primary_progress)
        plot.barFormatter = BarFormatter(progressColor, progressColor)

        // Only horizontal zoom is enabled, so the fixed range boundaries set below stay in place
        // while zooming.
        plot.plot.setZoomEnabled(true)
        plot.plot.setZoomHorizontally(true)
        plot.plot.setZoomVertically(false)

        // Averages and instants are cut to the number of sample times, so each series pairs one x
        // with one y. Longer lists lose their tail; shorter ones are kept as they are.
        if (plot.yValues.size > samplesTimes.size) {
            plot.yValues = plot.yValues.subList(0, samplesTimes.size)
        }
        if (plot.zValues.size > samplesTimes.size) {
            plot.zValues = plot.zValues.subList(0, samplesTimes.size)
        }

        // Lowest and highest instant samples feed the dashed markers and the range top. Reading
        // element 0 needs at least one instant sample.
        var maxInstant = plot.zValues[0].floatOrZero()
        var minInstant = maxInstant
        for (sample in plot.zValues) {
            maxInstant = max(maxInstant, sample.floatOrZero())
            minInstant = min(minInstant, sample.floatOrZero())
        }

        val bookmarkUp: MutableList<Float?> = ArrayList()
        val bookmarkDown: MutableList<Float?> = ArrayList()
        // Each bookmark's x and y go into parallel lists that become the upB series.
        bookmarks.forEach {
            bookmarkUp.add(it?.x)
            bookmarkDown.add(it?.y)
        }

        val offSet = plot.rangeOffset

        val metric = XPositionMetric(PixelUtils.dpToPix(1f), XLayoutStyle.ABSOLUTE_FROM_LEFT)
        // The min and max markers have no label. The Med marker sits at rangeOffset, the last
        // running average passed to the chart.
        val ym1 = YValueMarker(minInstant, null, metric, Color.WHITE, 0)
        val ym2 = YValueMarker(offSet, "Med", metric, Color.WHITE, Color.WHITE)
        val ym3 = YValueMarker(maxInstant, null, metric, Color.WHITE, 0)

        // A 2 dp dash with a 2 dp gap, applied only to the min and max lines.
        val pathEffect = DashPathEffect(listOf(PixelUtils.dpToPix(2f), PixelUtils.dpToPix(2f)).toFloatArray(), 0f)
        ym2.textPaint.textSize = PixelUtils.dpToPix(11f)
        ym1.linePaint.pathEffect = pathEffect
        ym3.linePaint.pathEffect = pathEffect
        plot.plot.addMarker(ym1)
        plot.plot.addMarker(ym2)
        plot.plot.addMarker(ym3)

        // Edge series spanning the whole domain, carrying the threshold regions
        val domainEdges: MutableList<Int> = ArrayList()
        // The start moves left by 12% of the sample count, and the end sits 4% past the last time
        // plus one. For example, 50 samples ending at time 99 give domain bounds of -6 and 104.
        val domainPadding = samplesTimes.size * 12.0f
        val domainStart = -(domainPadding / 100f).toInt()
        val lastTime = samplesTimes[samplesTimes.lastIndex]?.let { (it + 1).toFloat() }.floatOrZero()
        val domainEnd = (4.0f * lastTime / 100f + lastTime).toInt()
        domainEdges.add(domainStart)
        domainEdges.add(domainEnd)
        val edgeValues: MutableList<Int> = ArrayList()
        // Both edge points sit at Int.MAX_VALUE, far above the fixed range top set below.
        edgeValues.add(Int.MAX_VALUE)
        edgeValues.add(Int.MAX_VALUE)

        // The range runs from 0 to 25% above the larger of the highest instant and the selected
        // index. For example, a maximum of 80 and an index of 30 give a top of 100.
        val rangeTop = max(maxInstant, plot.selectedIndex.toFloat())
        plot.plot.setRangeBoundaries(0, 25.0f * rangeTop / 100f + rangeTop, BoundaryMode.FIXED)
        plot.plot.setDomainBoundaries(domainStart, domainEnd, BoundaryMode.FIXED)
        plot.plot.addSeries(SimpleXYSeries(domainEdges, edgeValues, ""), plot.baseFormatter)
        // Averages and instants share samplesTimes as x values, which is why both were cut to its
        // size above.
        plot.plot.addSeries(SimpleXYSeries(samplesTimes, plot.yValues, "SamplesAverage"), plot.highlightFormatter)
        plot.plot.addSeries(SimpleXYSeries(samplesTimes, plot.zValues, "SamplesInstant"), plot.vertexFormatter)
        plot.plot.addSeries(SimpleXYSeries(bookmarkUp, bookmarkDown, "upB"), plot.rendererFormatter)
        plot.plot.redraw()

        view.findViewById<TextView>(R.id.band_tv).setText(bandLabel(band))
        // The max label uses the untrimmed list from the arguments, not plot.zValues.
        view.findViewById<TextView>(R.id.max_tv).setText(getString(R.string.f_mbitps, samplesInstants.maxOrNull()))
        view.findViewById<TextView>(R.id.avg_tv).setText(getString(R.string.f_mbitps, media))
        view.findViewById<TextView>(R.id.description_tv).setText(configTest.bandDescription(is5GHz))
        // Number of CPU cores from sysfs, one if it can't be read
        var cpuCount = 1
        try {
            cpuCount = File("/sys/devices/system/cpu/").listFiles(CpuDirectoryFilter())!!.size
        } catch (e: Exception) {
        }
        // The warning shows only where fewer than two CPU entries were counted. This includes the
        // fallback of one when listing the directory fails.
        view.findViewById<View>(R.id.obsolete_tv).setVisibility(
            if (cpuCount < 2)
                View.VISIBLE else View.GONE
        )
        view.findViewById<TextView>(R.id.obsolete_tv).setText(configTest.warning())
        // Only the first RSSI reading picks the message and the signal icon; with no readings the
        // row is hidden.
        if (rssis.size > 0) {
            view.findViewById<TextView>(R.id.rssi_result)
                .setText(configTest.rssiMessage(rssis.first()))
            view.findViewById<TextView>(R.id.rssi_result).setStartDrawable(
                getDrawable(WifiSignal.iconForRssi(rssis.first()))
            )
            view.findViewById<View>(R.id.rssi_result).show()
        } else {
            view.findViewById<View>(R.id.rssi_result).hide()
        }
        // The grade compares the final average with the thresholds divided by 1000. At or above
        // the high one is good, at or above the low one is medium, and anything else is bad. For
        // example, thresholds of 30000 and 10000 with an average of 25 give medium. Each grade is
        // tracked only when modemParams is present.
        if (media >= sogliaH / 1000) {
            view.findViewById<TextView>(R.id.qualitative_result).setText(configTest.qualityGood())
            view.findViewById<TextView>(R.id.qualitative_result).setStartDrawable(
                getDrawable(R.drawable.ic_esito1)
            )
            if (modemParams != null) {
                ComponentFactory.trackError(
                    TrackInfo(
                        "187:Modem:Wifi Test Esito ${if (!is5GHz) "2.4" else "5"} Good",
                        "Modem",
                        "Wifi:${ComponentFactory.toDisplayString(modemParams)}",
                        16,
                        "Test:${if (isUdp) "UDP" else "iPerf"}"
                    )
                )
            }
        } else if (media >= sogliaB / 1000) {
            view.findViewById<TextView>(R.id.qualitative_result).setText(configTest.qualityMedium())
            view.findViewById<TextView>(R.id.qualitative_result).setStartDrawable(
                getDrawable(R.drawable.ic_esito2)
            )
            if (modemParams != null) {
                ComponentFactory.trackError(
                    TrackInfo(
                        "187:Modem:Wifi Test Esito ${if (!is5GHz) "2.4" else "5"} Medium",
                        "Modem",
                        "Wifi:${ComponentFactory.toDisplayString(modemParams)}",
                        16,
                        "Test:${if (isUdp) "UDP" else "iPerf"}"
                    )
                )
            }
        } else {
            view.findViewById<TextView>(R.id.qualitative_result).setText(configTest.qualityBad())
            view.findViewById<TextView>(R.id.qualitative_result).setStartDrawable(
                getDrawable(R.drawable.ic_esito3)
            )
            if (modemParams != null) {
                ComponentFactory.trackError(
                    TrackInfo(
                        "187:Modem:Wifi Test Esito ${if (!is5GHz) "2.4" else "5"} Bad",
                        "Modem",
                        "Wifi:${ComponentFactory.toDisplayString(modemParams)}",
                        16,
                        "Test:${if (isUdp) "UDP" else "iPerf"}"
                    )
                )
            }
        }
        // A generic result event is tracked in addition to the graded one whenever modemParams is
        // present.
        if (modemParams != null) {
            ComponentFactory.trackError(
                TrackInfo(
                    "187:Modem:Wifi Test Esito",
                    "Modem",
                    "Wifi:${ComponentFactory.toDisplayString(modemParams)}",
                    16,
                    "Test:${if (isUdp) "UDP" else "iPerf"}"
                )
            )
        }
        // Monitoring reports go out only when the test produced a save response. The config is
        // read again for the two monitoring flags, which are checked independently.
        if (response != null) {
            val configState = ModemStateStore.configState

            // The Regman branch also requires an attached context, because requireContext throws
            // otherwise.
            if ((configState.get() as Config).modem.monitoringRegman && this.context != null) {
                // An empty rssis list reports an rssi of 0.
                val rssi = if (rssis.isEmpty()) 0 else rssis.average().roundToInt()
                // The max, mean and min of the untrimmed instant samples feed the report. Max and
                // min fall back to 0f when the list is empty.
                StatsManager.addWifiTestReport(
                    requireContext(),
                    response,
                    rssi,
                    isUdp,
                    samplesInstants.maxOrNull() ?: 0f,
                    samplesInstants.average().toFloat(),
                    samplesInstants.minOrNull() ?: 0f
                )
                // The upload happens only when both a message and an auth token for it are
                // generated. It runs on the IO scheduler, and failures are only printed.
                StatsManager.generateMessage()?.let { report ->
                    val requestBody = report.toRequestBody("text/plain".toMediaTypeOrNull())
                    StatsManager.generateAuthToken(report)?.let { auth ->
                        monitoringRepository
                            .postMonitoringRegman(auth, requestBody)
                            .subscribeOn(Schedulers.io())
                            .subscribe({ }, { it.printStackTrace() })
                    }
                }
            }

            if ((configState.get() as Config).modem.monitoringHdmfe) {
                // Same rule as the Regman branch: the mean RSSI is rounded, so -60 and -65 give
                // -62, and it is 0 with no readings.
                val rssi = if (rssis.isEmpty()) 0 else rssis.average().roundToInt()
                StatsManager.addWifiTestReport(
                    requireContext(),
                    response,
                    rssi,
                    isUdp,
                    samplesInstants.maxOrNull() ?: 0f,
                    samplesInstants.average().toFloat(),
                    samplesInstants.minOrNull() ?: 0f
                )
                // The report goes out as JSON with the HDM bearer on the IO scheduler, and
                // failures are only printed.
                val json = StatsManager.generateHdmReportJson()
                dimonMonitoringRepository
                    .postMonitoringHdm(bearer = StatsManager.getHDMAuth(), report = json)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {
                        it.printStackTrace()
                    })
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
