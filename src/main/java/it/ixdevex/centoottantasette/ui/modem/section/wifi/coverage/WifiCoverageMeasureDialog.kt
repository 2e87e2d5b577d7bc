/*
 * Runs a ten-second Wi-Fi measurement for one room. onCreate reads the two SSIDs, the other band
 * and the room name, then builds a 10 s timer whose 200 ms ticks post RssiSampler. onViewCreated
 * starts the timer, requests scans when fine location is granted, registers a receiver that stores
 * scan results by BSSID, and starts blinking the level icon. When the dialog closes, onDismiss
 * packs the results into a Bundle for the target fragment's onActivityResult, including the
 * strongest level per band for the two SSIDs.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import it.ixdevex.centoottantasette.extensions.getDrawableCompat
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import timber.log.Timber

class WifiCoverageMeasureDialog : DialogFragment() {
    /**
     * Holds one scan entry per BSSID; levels holds a single value because every received scan
     * replaces the entry.
     */
    class ApScan(val ssid: String, val band: WifiBand, val levels: ArrayList<Int>)

    lateinit var wifiManager: WifiManager
    private var scanTimer: CountDownTimer? = null
    private var scanReceiver: BroadcastReceiver? = null
    /**
     * Set by RssiSampler after more than 3 s; while false, dismissal reports the measurement as
     * interrupted.
     */
    var measuringStarted = false
    /**
     * When true, onResume dismisses the dialog as soon as it resumes.
     */
    var dismissPending = false

    // Blinks the signal level icon: short hidden phase, long visible phase
    private val tickRunnable = object : Runnable {
        var delayMs: Long = 1000
        var hidden: Boolean = true

        override fun run() {
            // Starting from 1000, runs alternate: hidden with a 100 ms delay, then visible with a
            // 1000 ms delay, and so on.
            hidden = delayMs == 1000L
            delayMs = if (hidden) 100L else 1000L
            requireView().findViewById<View>(R.id.level_image).visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            // Reposts itself; the loop ends only through removeCallbacks in onViewCreated or
            // removeCallbacksAndMessages in onDestroy.
            handler.postDelayed(this, delayMs)
        }
    }
    private val handler = Handler(Looper.getMainLooper())
    val rssiSamples = arrayListOf<Int>()
    val scansByBssid = HashMap<String, ApScan>()
    /**
     * Pairs each startScan return value (whether the request was accepted) with its time; sent
     * back as timestamp_list.
     */
    val sampleTimestamps = arrayListOf<Pair<Boolean, Long>>()
    var currentSsid = ""
    var otherSsid = ""
    var otherBand = WifiBand.GHz24
    var roomName = ""

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
        retainInstance = true

        // Each missing argument throws, so the caller must supply all four.
        currentSsid = this.arguments?.run { getString("current_ssid") } ?: throw IllegalStateException("Missing required argument: main ssid")
        otherSsid = this.arguments?.run { getString("other_ssid") } ?: throw IllegalStateException("Missing required argument: other ssid")
        // A serializable value that is not a WifiBand fails the cast.
        otherBand = (this.arguments?.getSerializable("other_band") ?: throw IllegalStateException("Missing required argument: other band")) as WifiBand
        roomName = this.arguments?.run { getString("room_name") } ?: throw IllegalStateException("Missing required argument: room name")

        wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 10 s at 200 ms gives about 50 ticks, matching the 50-step progress bar.
        scanTimer = object : CountDownTimer(10000, 200) {
            override fun onTick(millisUntilFinished: Long) {
                handler.post(RssiSampler(this@WifiCoverageMeasureDialog, millisUntilFinished))
            }

            override fun onFinish() {
                handler.post {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_coverage_measure, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        scanTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        scanReceiver?.let {
            // Unregisters on every view teardown because onViewCreated registers the receiver
            // again each time.
            context?.unregisterReceiver(it)
        }
        dialog?.also {
            if (retainInstance) {
                // Clearing the dismiss message keeps the retained fragment from being dismissed
                // when its dialog is torn down on a configuration change.
                it.setDismissMessage(null)
            }
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val intentData: Bundle
        var resultStatus: Int = Activity.RESULT_CANCELED

        // There are three outcomes: not started gives an interrupted flag; started with no scan
        // results gives only timestamps; otherwise the full result. Only the last can be
        // RESULT_OK.
        if (!measuringStarted) {
            intentData = Bundle().apply {
                putBoolean("measure_interrupted", true)
            }
        } else if (scansByBssid.isEmpty()) {
            intentData = Bundle().apply {
                putSerializable("timestamp_list", sampleTimestamps)
            }
        } else if (scansByBssid.isNotEmpty()) {
            intentData = Bundle().apply {
                for ((key, value) in scansByBssid) {
                    Timber.e("SSID: ${value.ssid} BSSID: $key Band: ${value.band} Values: ${value.levels} ")
                }

                val rssis5 = emptyList<Int>().toMutableList()
                val rssis24 = emptyList<Int>().toMutableList()

                // Only networks matching either SSID, ignoring case, contribute; 5 GHz levels go
                // to rssis5 and every other band to rssis24.
                scansByBssid.entries.filter {
                    it.value.ssid.equals(otherSsid, ignoreCase = true) || it.value.ssid.equals(currentSsid, ignoreCase = true)
                }.map {
                    when(it.value.band) {
                        WifiBand.GHz5 -> rssis5.addAll(it.value.levels)
                        else -> rssis24.addAll(it.value.levels)
                    }
                }

                // Index 0 is the 2.4 GHz maximum and index 1 the 5 GHz maximum; each is null when
                // that band had no matching entry.
                val maxRssis = listOf(rssis24.maxOrNull(), rssis5.maxOrNull())
                val isValid = maxRssis.any { it != null }

                putString("room_name", roomName)

                putBoolean("is_valid", isValid)

                putSerializable("timestamp_list", sampleTimestamps)

                // If the other network is on 5 GHz, current gets the 2.4 GHz maximum and other
                // gets the 5 GHz one; otherwise they swap. A missing band is reported as 0.
                // Example: 2.4 max -55 and no 5 GHz entry gives current -55, other 0.
                when(otherBand) {
                    WifiBand.GHz5 -> {
                        putInt("current_rssis", maxRssis[0] ?: 0)
                        putInt("other_rssis", maxRssis[1] ?: 0)
                        resultStatus = if (isValid) Activity.RESULT_OK else Activity.RESULT_CANCELED
                    }

                    else -> {
                        putInt("current_rssis", maxRssis[1] ?: 0)
                        putInt("other_rssis", maxRssis[0] ?: 0)
                        resultStatus = if (isValid) Activity.RESULT_OK else Activity.RESULT_CANCELED
                    }
                }
            }
        } else {
            intentData = Bundle().apply {
                putBoolean("measure_interrupted", true)
            }
        }

        // Delivered only when a target fragment is set; the status stays RESULT_CANCELED unless
        // the result is valid.
        targetFragment?.onActivityResult(targetRequestCode, resultStatus, Intent().putExtras(intentData))
    }

    override fun onResume() {
        super.onResume()
        if (dismissPending) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)

        // The bundle is null only on first creation, so the timer, the first scan and the receiver
        // object are set up once, while registration below repeats on each view.
        if (b == null) {
            requireView().findViewById<ProgressBar>(R.id.progressbar).progressDrawable = resources.getDrawableCompat(R.drawable.progress_yellow)
            requireView().findViewById<ProgressBar>(R.id.progressbar).progress = 0
            scanTimer?.start()

            val locationGranted = context?.let {
                WifiCoverageFragment.isPermissionGranted(it, Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // Scan results need fine location permission, so no scan is requested without it.
            if (locationGranted == true) {
                wifiManager.startScan()
            }

            scanReceiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) {
                    i.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    try {
                        val scanResults = wifiManager.scanResults

                        scanResults.forEach {
                            scansByBssid[it.BSSID] = ApScan(it.SSID, WifiBand.fromFrequency(it.frequency), arrayListOf(it.level))
                        }
                    }
                    catch (e: Exception) {
                        // Any failure while reading results ends the measurement, and onDismiss
                        // reports whatever was gathered.
                        dismiss()
                    }
                }
            }
        }

        // From API 34, receivers registered at runtime must declare whether they are exported.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            context?.let {
                scanReceiver?.let { it1 -> it.registerReceiver(it1, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), Context.RECEIVER_NOT_EXPORTED) }
            }
        } else {
            context?.let {
                scanReceiver?.let { it1 -> it.registerReceiver(it1, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) }
            }
        }

        requireView().findViewById<ProgressBar>(R.id.progressbar).max = 50
        requireView().findViewById<TextView>(R.id.title).text = getString(R.string.wifi_coverage_dialog_title_s, roomName)

        // Removing first keeps a recreated view from running two blink loops.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)

        val locationGranted = context?.let {
            WifiCoverageFragment.isPermissionGranted(it, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (locationGranted == true) {
            // Records whether the scan request was accepted and when, for timestamp_list.
            wifiManager.startScan().also {
                sampleTimestamps.add(it to System.currentTimeMillis())
            }
        }

        requireView().findViewById<TextView>(R.id.stop_btn).setOnClickListener {
            dismiss()
        }
    }
}
