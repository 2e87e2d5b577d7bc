/*
 * Hosts a wifi throughput test run by a WifiTestServiceFragment. onCreate reads the protocol,
 * iperf3 and port options from the launching intent and passes them as arguments to a new
 * fragment, or reuses the one restored after recreation. Between onStart and onStop a receiver
 * watches connectivity and RSSI broadcasts: loss of connectivity stops the test with SYS_KO, and
 * each RSSI change shows a custom toast with the new level. The back key stops the test with
 * USER_KO. When the fragment reports completion, its result bundle becomes the activity result and
 * the activity finishes.
 */
package it.ixdevex.centoottantasette.wifitest

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.ActionBar
import it.ixdevex.centoottantasette.ui.base.BaseActivity
import app.wifi2.AlertDialogFragment
import app.wifi2.WifiSignal
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.wifitest.fragment.WifiTestServiceFragment
import java.util.ArrayList
import java.util.Locale

class WifiTestActivity : BaseActivity(), lib.app.core.wifitest.listener.WifiTestListener {

    /** What the activity asks of the running test's fragment (WifiTestServiceFragment implements it). */
    interface Callback {
        fun stopTest(result: WifiTestServiceFragment.WifiTestResult)
    }
    private var serviceFragment: WifiTestServiceFragment? = null

    /**
     * These defaults hold when the intent has no extras or lacks a key: TCP, not iperf3, port
     * 5201.
     */
    private var isUdp = false
    private var isIperf3 = false
    private var iperf3Port = 5201

    private lateinit var toastText : TextView
    private lateinit var toastImage: ImageView
    private lateinit var wifiManager : WifiManager
    private lateinit var wifiLevelToast : Toast
    private lateinit var mConnectivity : ConnectivityReceiver
    private lateinit var levelHistory : ArrayList<Int>

    /**
            * Shows a dialog with the message supplied in input
            * @param msg the message to display
    */

    fun showMessageDialog(msg: String?) {

        val fragmentManager: FragmentManager = this.getSupportFragmentManager()
        // Only one message dialog exists at a time. If the one tagged dialog is already showing,
        // the new message is dropped; a hidden one is removed in the same transaction that adds
        // the new one.
        val prev: DialogFragment? = fragmentManager.findFragmentByTag("dialog") as DialogFragment?
        if ((prev != null) && prev.getShowsDialog())
            return
        val ft = fragmentManager.beginTransaction()
        if (prev != null) {
            ft.remove(prev)
        }

        // Create and show the dialog.
        val newFragment: Fragment = AlertDialogFragment()
        val args = Bundle()
        args.putString("MESSAGE", msg)
        newFragment.setArguments(args)

        ft.add(newFragment, "dialog")
        // Allowing state loss lets this run after the instance state is saved without throwing, at
        // the price that the dialog may not survive recreation.
        ft.commitAllowingStateLoss()
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        // Tablets keep the default orientation behaviour; every other device is locked to
        // portrait.
        setRequestedOrientation((if (resources.getBoolean(R.bool.isTablet)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
        val supportActionBar : ActionBar? = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.wifi_test_activity_title))
        }
        val view = layoutInflater.inflate(R.layout.toast_wifi_level,null)
        toastImage = view.findViewById(R.id.level_img)
        toastText = view.findViewById(R.id.tv)
        wifiLevelToast = Toast(this).apply {
            setView(view)
            this.duration = Toast.LENGTH_LONG
        }
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        mConnectivity= ConnectivityReceiver()
        levelHistory = ArrayList()
        val bundle = intent.extras
        if (bundle != null) {
            isUdp = bundle.getBoolean("is_udp",false)
            isIperf3= bundle.getBoolean("is_iperf3", false)
            iperf3Port = bundle.getInt("iperf3_port", 5201)
        }
        // After recreation the fragment manager has already restored the fragment with its
        // original arguments. Reusing it and returning early avoids adding a second test fragment.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? WifiTestServiceFragment
        if (restored != null) {
            serviceFragment = restored
            return
        }
        val fragment = WifiTestServiceFragment()
        val fragmentArgs = Bundle()
        fragmentArgs.putBoolean("is_udp", isUdp)
        fragmentArgs.putBoolean("is_iperf3", isIperf3)
        fragmentArgs.putInt("iperf3_port", iperf3Port)
        fragment.setArguments(fragmentArgs)
        serviceFragment = fragment
        val fragmentManager: FragmentManager =supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        ft.add(R.id.fragment_container, fragment)
        // A plain commit is fine here, since onCreate runs before any state is saved.
        ft.commit()
    }

    /** The test's fragment reports the end: its results go back to the screen that started the test. */
    override fun onTestCompleted(results: Bundle) {
        setResult(RESULT_OK, Intent().putExtras(results))
        finish()
    }

    /** The fragment updates its own plot and progress; the activity has nothing to add. */
    override fun onDataReceived() = Unit

    override fun onValuesReady() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The test is stopped first; the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (serviceFragment != null) {
                serviceFragment!!.stopTest(WifiTestServiceFragment.WifiTestResult.USER_KO)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        // From API 34 the flag-taking overload registers the receiver as not exported.
        if (Build.VERSION.SDK_INT >= 34){
            registerReceiver(mConnectivity,intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }else{
            registerReceiver(mConnectivity,intentFilter);
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so broadcasts are handled only while the
        // activity is started. A stopped activity neither halts the test on connectivity loss nor
        // shows level toasts.
        unregisterReceiver(mConnectivity)
    }

    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                // Only a total loss of network stops the test; a switch between networks does not.
                val isNoConnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                if (isNoConnected) {
                    if (serviceFragment != null) {
                        serviceFragment!!.stopTest(WifiTestServiceFragment.WifiTestResult.SYS_KO)
                    }
                }
            } else if (WifiManager.RSSI_CHANGED_ACTION == intent?.action) {
                // If the extra is missing, 1 is used. For a level of -60 the toast reads the
                // rssi_msg text followed by -60, with the icon WifiSignal.iconForRssi gives for
                // -60.
                val level = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 1)
                toastText.text = java.lang.String.format(Locale.getDefault(),"%s %d",getString(R.string.rssi_msg),level)
                toastImage.setImageResource(WifiSignal.iconForRssi(level))
                // The same Toast instance is refilled and shown again on every change.
                wifiLevelToast.show()
            }
        }
    }
}
