/*
 * Shows the result of a Wi-Fi throughput test. It reads the band, per-sample times, running
 * averages, instant values, bookmarks and RSSI readings from its arguments, plots them with
 * WifiTestChartRenderer, and rates the outcome good, medium or bad against two band-specific
 * thresholds from the cached iPerf config. The companion newInstance writes the argument keys that
 * onViewCreated reads back, so the two must change together. Only on first creation, with no saved
 * state, it sends analytics events. In that case it also records a test report in StatsManager and
 * uploads monitoring data in the background, when a save response is present and the matching
 * config flags are on. Touch handling keeps the enclosing ScrollView from taking two-finger
 * gestures while the plot zooms horizontally.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.result

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.ModemParams
import chart.WifiTestChartRenderer
import compat.ContextDrawables
import device.CpuDirectoryFilter
import di.AppInjector
import graphics.DrawableBitmapUtils
import logging.Logger
import rssi.RssiUtils
import scheduling.AppSchedulers
import touch.PlotTouchListener
import tracking.Tracker
import utils.FloatUtils

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.ui.platform.O_2

import com.androidplot.ui.XLayoutStyle
import com.androidplot.ui.XPositionMetric
import com.androidplot.util.PixelUtils
import com.androidplot.xy.BarFormatter
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.RectRegion
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.YValueMarker

import io.reactivex.functions.Consumer

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.DimonMonitoringRepository
import it.ixdevex.centoottantasette.data.repository.MonitoringRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.bandName
import it.ixdevex.centoottantasette.extensions.inflateView
import it.ixdevex.centoottantasette.extensions.setStartDrawable
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.ContentScreen
import it.ixdevex.centoottantasette.ui.base.TitledScreen

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class WifiTestResultFragment : BaseFragment(), TitledScreen, ContentScreen, PlotTouchListener {

    override val layoutId = R.string.title_wifi_test_result

    @Inject
    lateinit var monitoringRepository: MonitoringRepository

    @Inject
    lateinit var dimonMonitoringRepository: DimonMonitoringRepository

    /**
     * Injection runs at construction, so both repositories are set before any lifecycle callback
     * uses them.
     */
    init {
        AppInjector.appComponent.inject(this)
    }

    /**
     * Required by PlotTouchListener; selecting a point has no effect on this screen.
     */
    override fun onPointSelected(point: PointF, view: MotionEvent) {
    }

    /**
     * While more than one pointer moves, the ScrollView is told not to intercept, so a pinch
     * reaches the plot's horizontal zoom instead of scrolling the page. Lifting the finger gives
     * scrolling back, and a null event or any other action changes nothing.
     */
    override fun handleTouch(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_UP) requireView().findViewById<ScrollView>(R.id.scroll_wifi_test).requestDisallowInterceptTouchEvent(false)
        else if (ev?.action == MotionEvent.ACTION_MOVE) {
            ev.let {
                if (it.pointerCount > 1) requireView().findViewById<ScrollView>(R.id.scroll_wifi_test).requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.content_wifi_test_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If any required argument is missing, error() throws IllegalStateException. modem_params
        // and response may be absent and are handled as null below, and is_udp reads as false when
        // absent.
        val args = arguments ?: error("Missing arguments")
        val band = args.getSerializable("band") as WifiBand? ?: error("Missing band")
        val samplesTimes = args.getIntegerArrayList("samples_times") ?: error("Missing samples times")
        // These casts are unchecked, so the list types rely on newInstance having stored
        // ArrayList<Float> values under these keys.
        val samplesAverages = args.getSerializable("samples_averages") as List<Float>? ?: error("Missing samples averages")
        val samplesInstants = args.getSerializable("samples_instants") as List<Float>? ?: error("Missing samples instants")
        val bookmarks = args.getParcelableArrayList<PointF>("bookmarks") ?: error("Missing bookmarks")
        val rssis = args.getIntegerArrayList("rssis") ?: error("Missing rssis")
        val modemParams = args.getParcelable<ModemParams>("modem_params")
        val isUdpTest = args.getBoolean("is_udp")
        val response = args.getSerializable("response") as AGSaveResponse?
        val configTestIperf = Session.configCache.get().modem.configTestIperf

        // The band picks which pair of thresholds and which description text are used further
        // down.
        val is5Ghz = band == WifiBand.GHz5
        val sogliaHG = configTestIperf.getSogliaH(is5Ghz)
        val sogliaBG = configTestIperf.getSogliaB(is5Ghz)
        // The last running average is the overall result shown in the label and used for the
        // quality verdict; an empty averages list throws here.
        val average = samplesAverages.last()

        // The signal drawable is rasterised at its intrinsic size; if the drawable can't be
        // loaded, the chart receives a null bitmap.
        val signalBmp = ContextDrawables.getDrawable(view.context, R.drawable.signal)
            ?.let { DrawableBitmapUtils.toBitmap(it, it.intrinsicWidth, it.intrinsicHeight, null) }

        val chart = WifiTestChartRenderer(
            view.findViewById(R.id.wifiTestPlot),
            average,
            samplesTimes,
            samplesAverages,
            samplesInstants,
            bookmarks,
            signalBmp,
            O_2.l(this, R.color.colorStart),
            O_2.l(this, R.color.colorMid),
            O_2.l(this, R.color.colorEnd)
        )
        chart.fragment = this
        chart.title = getString(R.string.label_wifi_test_dowload_value)
        // Both thresholds are divided by 1000, and these divided values are the ones compared with
        // the average below, e.g. a raw value of 50000 becomes 50.
        val sogliaH = sogliaHG / 1000
        chart.sogliaH = sogliaH
        val sogliaB = sogliaBG / 1000

        // Three horizontal bands split the value axis across the whole domain: below sogliaB is
        // "internet", from sogliaB to sogliaH is "sd", and from sogliaH upward is "hd". Each band
        // is tied to its own formatter on mSamplesFormatter.
        val inRegionInternet =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, sogliaB, "internet")
        val inRegionSD =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, sogliaB, chart.sogliaH, "sd")
        val inRegionHD =
            RectRegion(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, chart.sogliaH, Float.POSITIVE_INFINITY, "hd")
        chart.mSamplesFormatter.addRegion(inRegionInternet, chart.mItRegionFormatter)
        chart.mSamplesFormatter.addRegion(inRegionSD, chart.mSDFormatter)
        chart.mSamplesFormatter.addRegion(inRegionHD, chart.mHDRrgionFormatter)

        chart.barFormatter = BarFormatter(O_2.l(this, R.color.colorPrimary), O_2.l(this, R.color.colorPrimary))
        // Zoom works on the time axis only, so the fixed value range set below stays put while the
        // user zooms.
        chart.plot.run {
            setZoomEnabled(true)
            setZoomHorizontally(true)
            setZoomVertically(false)
        }

        // Averages and instants are cut to the number of sample times, so no series has more y
        // values than x values; lists that are shorter are left unchanged.
        if (chart.samplesAverages.size > samplesTimes.size) chart.samplesAverages =
            chart.samplesAverages.subList(
                0,
                samplesTimes.size
            )
        if (chart.samplesInstants.size > samplesTimes.size) chart.samplesInstants =
            chart.samplesInstants.subList(
                0,
                samplesTimes.size
            )

        // Min and max start from the first instant value, so at least one instant is required.
        // Each value passes through FloatUtils.orZero before it is compared. The results place the
        // min and max markers, and the max also sets the top of the range.
        var maxSensitivity = FloatUtils.orZero(chart.samplesInstants[0])
        var minSensitivity = maxSensitivity
        for (i in chart.samplesInstants) {
            maxSensitivity = Math.max(maxSensitivity, FloatUtils.orZero(i))
            minSensitivity = Math.min(minSensitivity, FloatUtils.orZero(i))
        }

        // Bookmark coordinates are split into parallel x and y lists for their own series; a null
        // point adds null to both lists.
        val bookmarksValues: ArrayList<Float?> = ArrayList()
        val bookmarksValuesY: ArrayList<Float?> = ArrayList()
        for (point in chart.bookmarkPoints) {
            bookmarksValues.add(point?.x)
            bookmarksValuesY.add(point?.y)
        }

        // Three horizontal markers are added: unlabelled dashed lines at the lowest and highest
        // instant value, and a solid line labelled "Med" at chart.mediumValue with 11 dp text.
        YValueMarker(
            minSensitivity,
            null,
            XPositionMetric(PixelUtils.dpToPix(1f), XLayoutStyle.ABSOLUTE_FROM_LEFT),
            Color.WHITE,
            Color.TRANSPARENT
        ).also { yValueMarker ->
            YValueMarker(
                chart.mediumValue,
                "Med",
                XPositionMetric(PixelUtils.dpToPix(1f), XLayoutStyle.ABSOLUTE_FROM_LEFT),
                Color.WHITE,
                Color.WHITE
            ).also { yValueMarkerMedium ->
                YValueMarker(
                    maxSensitivity,
                    null,
                    XPositionMetric(PixelUtils.dpToPix(1f), XLayoutStyle.ABSOLUTE_FROM_LEFT),
                    Color.WHITE,
                    Color.TRANSPARENT
                ).also { yValueMarkerMax ->
                    DashPathEffect(floatArrayOf(PixelUtils.dpToPix(2f), PixelUtils.dpToPix(2f)), 0f).also { pathEffect ->
                        yValueMarkerMedium.textPaint.textSize = PixelUtils.dpToPix(11f)
                        yValueMarker.linePaint.pathEffect = pathEffect
                        yValueMarkerMax.linePaint.pathEffect = pathEffect
                        chart.plot.addMarker(yValueMarker)
                        chart.plot.addMarker(yValueMarkerMedium)
                        chart.plot.addMarker(yValueMarkerMax)
                    }
                }
            }
        }

        //set plot area
        val series1XValues = ArrayList<Int>()
        val series1YValues = ArrayList<Int>()

        // Domain is padded by 12% of the sample count before the first sample and 4% after the last one
        val xMin = -(12 * samplesTimes.size.toFloat() / 100f).toInt()
        // start is the last sample time plus one. With 30 samples whose last time is 29, xMin is
        // -(360/100) = -3.6, truncated to -3. start is 30, so xMax is 30 + 1.2 = 31.2, truncated
        // to 31.
        val start = FloatUtils.orZero(samplesTimes[samplesTimes.lastIndex]?.plus(1)?.toFloat())
        val xMax = ((start * 4 / 100f) + start).toInt()
        // The background series is two points at xMin and xMax, both at Int.MAX_VALUE. It is drawn
        // with the formatter that carries the three regions, so their styling spans the full
        // domain.
        series1XValues.add(xMin)
        series1XValues.add(xMax)
        series1YValues.add(Int.MAX_VALUE)
        series1YValues.add(Int.MAX_VALUE)

        val min = 0
        // The range runs from 0 to 25% above the larger of the highest instant and sogliaH, so the
        // hd threshold stays in view even when every sample is below it. For example, a max
        // instant of 80 and a sogliaH of 50 give a top of 100.
        val max = (Math.max(maxSensitivity, chart.sogliaH.toFloat()) * 25 / 100f) + Math.max(maxSensitivity, chart.sogliaH.toFloat())

        chart.plot.setRangeBoundaries(min, max, BoundaryMode.FIXED)
        chart.plot.setDomainBoundaries(xMin, xMax, BoundaryMode.FIXED)

        val serie1PlanArea = SimpleXYSeries(series1XValues, series1YValues, "")
        chart.plot.addSeries(serie1PlanArea, chart.mSamplesFormatter)

        val series1Data = SimpleXYSeries(samplesTimes, chart.samplesAverages, "SamplesAverage")
        chart.plot.addSeries(series1Data, chart.mLineFormatter)

        val series2Data = SimpleXYSeries(samplesTimes, chart.samplesInstants, "SamplesInstant")
        chart.plot.addSeries(series2Data, chart.mDotFormatter)

        val seriesBookmark = SimpleXYSeries(bookmarksValues, bookmarksValuesY, "upB")
        chart.plot.addSeries(seriesBookmark, chart.mBookmarkFormatter)


        // All series and markers are added before this single redraw.
        chart.plot.redraw()

        view.findViewById<TextView>(R.id.tv_wifi_band).text = band.bandName()

        // The raw label shows the highest instant value, while the average label shows the last
        // running average.
        view.findViewById<TextView>(R.id.tv_wifi_raw).text = getString(R.string.label_wifi_test_dowload_value, samplesInstants.maxOrNull())
        view.findViewById<TextView>(R.id.tv_wifi_avg).text = getString(R.string.label_wifi_test_dowload_value, average)
        view.findViewById<TextView>(R.id.tv_wifi_description).text = configTestIperf.bandDescription(is5Ghz)
        // Fewer than two CPU directories, or a failure while listing them, counts as a single core
        val isSingleCore = try {
            File("/sys/devices/system/cpu/").listFiles(CpuDirectoryFilter()).size < 2
        } catch (e: Exception) {
            true
        }
        view.findViewById<View>(R.id.v_wifi_one_core).visibility = if (isSingleCore) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.v_wifi_one_core).text = configTestIperf.warning()
        // Only the first RSSI reading sets the message and icon; with no readings the row is
        // hidden.
        if (rssis.size > 0) {
            val value = rssis.first()
            view.findViewById<TextView>(R.id.tv_wifi_value).text = configTestIperf.rssiMessage(value)
            view.findViewById<TextView>(R.id.tv_wifi_value).setStartDrawable(O_2.u(this, FloatUtils.rssiIcon(value)))
            view.findViewById<View>(R.id.tv_wifi_value).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.tv_wifi_value).visibility = View.GONE
        }


        when {
            // sogliaH is checked first: an average at or above it is good, an average that only
            // reaches sogliaB is medium, and anything lower is bad. With thresholds of 50 and 20,
            // an average of 35 is medium. Each branch sends its event only when modem params exist
            // and there is no saved state, so a restored fragment does not send it again.
            average >= sogliaH -> {
                view.findViewById<TextView>(R.id.tv_wifi_quality).text = configTestIperf.qualityGood()
                view.findViewById<TextView>(R.id.tv_wifi_quality).setStartDrawable(O_2.u(this, R.drawable.ic_check))
                if (savedInstanceState == null && modemParams != null) Tracker.send(Analytics.wifiTestQualityEvent(!is5Ghz, "Good", modemParams, isUdpTest))
            }
            average >= sogliaB -> {
                view.findViewById<TextView>(R.id.tv_wifi_quality).text = configTestIperf.qualityMedium()
                view.findViewById<TextView>(R.id.tv_wifi_quality).setStartDrawable(O_2.u(this, R.drawable.ic_warning))
                if (savedInstanceState == null && modemParams != null) Tracker.send(Analytics.wifiTestQualityEvent(!is5Ghz, "Medium", modemParams, isUdpTest))
            }
            else -> {
                view.findViewById<TextView>(R.id.tv_wifi_quality).text = configTestIperf.qualityBad()
                view.findViewById<TextView>(R.id.tv_wifi_quality).setStartDrawable(O_2.u(this, R.drawable.ic_error))
                if (savedInstanceState == null && modemParams != null) Tracker.send(Analytics.wifiTestQualityEvent(!is5Ghz, "Bad", modemParams, isUdpTest))
            }
        }

        // Everything below runs only on first creation; a fragment restored from saved state shows
        // the result again without resending analytics or uploading anything.
        if (savedInstanceState == null) {
            if (modemParams != null) {
                Tracker.send(
                    AnalyticsEvent(
                        "187:Modem:Wifi Test " + "Esito",
                        "Modem",
                        Analytics.modemDescription(modemParams),
                        if (isUdpTest) "Test:UDP" else "Test:iPerf"
                    )
                )
            }

            // Monitoring needs the save response; without it, no report is recorded or uploaded.
            // When both monitoring flags are on, each branch adds its own report to StatsManager.
            if (response != null) {
                // Regman monitoring
                if (Session.configCache.get().modem.monitoringRegman && context != null) {
                    // The report receives the rounded mean RSSI plus the max, mean and min instant
                    // values, with max and min falling back to 0 when the list is empty.
                    RssiUtils.round(rssis.average()).also {
                        StatsManager.addWifiTestReport(requireContext(), response, it, isUdpTest,
                            samplesInstants.maxOrNull() ?: 0.0f, samplesInstants.average().toFloat(), samplesInstants.minOrNull() ?: 0.0f
                        )
                    }

                    // The upload happens only when StatsManager produces both a message and an
                    // auth token; otherwise nothing is sent. The request runs on the background
                    // scheduler, and a non-zero result code and an error are logged the same way.
                    StatsManager.generateMessage()?.let { iclMessage ->
                        iclMessage.toRequestBody("text/plain".toMediaType())
                            .let { body ->
                                StatsManager.generateAuthToken(iclMessage)?.let { token ->
                                    monitoringRepository.uploadMonitoringData(body, token)
                                        .subscribeOn(AppSchedulers.background)
                                        .subscribe(Consumer { result ->
                                            if (result.resultCode != 0) {
                                                Logger.e("failed upload mon data")
                                            }
                                        }, Consumer { _ ->
                                            Logger.e("failed upload mon data")
                                        })
                                }
                            }
                    }
                }

                //HDMFE
                if (Session.configCache.get().modem.monitoringHdmfe) {
                    RssiUtils.round(rssis.average()).also {
                        StatsManager.addWifiTestReport(requireContext(), response, it, isUdpTest,
                            samplesInstants.maxOrNull() ?: 0.0f, samplesInstants.average().toFloat(), samplesInstants.minOrNull() ?: 0.0f
                        )
                    }

                    // The HDM report is built right after the test is recorded and is sent with
                    // the auth from StatsManager.getHDMAuth(). On success the response body is
                    // logged; errors are logged without retry.
                    StatsManager.generateHdmReportJson().let { hdmReport ->
                        dimonMonitoringRepository.uploadHdmReport(StatsManager.getHDMAuth(), hdmReport)
                            .subscribeOn(AppSchedulers.background)
                            .subscribe(Consumer { result ->
                                Logger.e(result.string())
                                Logger.e("success uploading hdm monitoring data")
                            }, Consumer { _ ->
                                Logger.e("failed upload hdm monitoring data")
                            })
                    }
                }
            }

        }
    }

    /**
     * The title bar is inflated apart from the content, and its back button goes through
     * handleBackPress.
     */
    override fun inflateContentView(parent: ViewGroup): View = parent.inflateView(R.layout.title_wifi_test_result, false).apply {
        findViewById<ImageView>(R.id.button_navigation_back).setOnClickListener { handleBackPress() }
    }

    /**
     * There is no view model; the screen is driven entirely by its arguments.
     */
    override fun createViewModel(): BaseViewModel? = null

    /**
     * The keys written here must match those read in onViewCreated. modemParams and agSaveResponse
     * may be null, and the float lists are stored as Serializable ArrayLists, which is what the
     * unchecked casts on the read side expect.
     */
    companion object {
        fun newInstance(
            band: WifiBand, samplesTimes: ArrayList<Int>, samplesAverage: ArrayList<Float>, samplesInstant: ArrayList<Float>, bookmarks:
            ArrayList<PointF>, rssis: ArrayList<Int>, modemParams: ModemParams?, isUdp: Boolean, agSaveResponse: AGSaveResponse?
        ) =
            WifiTestResultFragment().also { fragment ->
                O_2.J(fragment) {
                    putSerializable("band", band)
                    putIntegerArrayList("samples_times", samplesTimes)
                    putSerializable("samples_averages", samplesAverage)
                    putSerializable("samples_instants", samplesInstant)
                    putParcelableArrayList("bookmarks", bookmarks)
                    putIntegerArrayList("rssis", rssis)
                    putParcelable("modem_params", modemParams)
                    putBoolean("is_udp", isUdp)
                    putSerializable("response", agSaveResponse)
                }
            }
    }

}
