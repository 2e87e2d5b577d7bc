/*
 * Shows the Wi-Fi credentials read from a scanned QR code and reacts to the outcomes of connecting
 * with them. parseCredentials turns the "qr_scan_result" argument, or a later "QRCODE" extra from
 * a rescan, into a WiFiCredentials. The view model is built from that parse, and onViewCreated
 * pushes its items onto uiStateSubject. While the fragment is resumed, it subscribes to the view
 * model's states and events and either renders items into the container or shows an error dialog
 * for each outcome type. Activity results from the scanner or from the connection request feed new
 * items back through uiStateSubject.
 */
package it.ixdevex.centoottantasette.ui.more.qrcodescanwifi

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels

import base.BaseSectionFragment
import base.MenuSection
import base.OnActionListener

import it.ixdevex.centoottantasette.extensions.inflateView as inflate

import items.SectionItem

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.util.TriState

import logging.Logger

import views.DialogTitleView

/**
 * This is the QRcodeScanner fragment.
 *
 * This fragment should handle the Wi-Fi connection through QR code scan.
 *
 */
open class QrcodeScanFragment : BaseSectionFragment(), MenuSection, OnActionListener {

    /**
     * The JvmName on the getter stops the property's generated getViewModel() from clashing with
     * the getViewModel() override below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: QrcodeScanFragmentViewModel by viewModels {
        // The factory runs on first access to viewModel and parses the same argument that
        // createView parses. With no argument, parseCredentials returns credentials it has not
        // filled in.
        QrcodeScanFragmentViewModel.Factory(requireActivity().application, parseCredentials(arguments?.getString("qr_scan_result")))
    }
    override fun getViewModel() = viewModel

    override val titleResId: Int = R.string.fragment_title_qrcode

    /**
     * Builds the section body from the layout; the base class supplies the container.
     */
    override fun createView(layout: FrameLayout): View {
        val view = layout.inflate(R.layout.menu_qr_wifi, false)

        // Parsed again here rather than read from the view model; both parses use the same
        // argument string, so they agree.
        val wifiCred = parseCredentials(arguments?.getString("qr_scan_result"))

        // TRUE only when parsing found a non-empty SSID. FALSE, or whatever default
        // WiFiCredentials holds when parsing is skipped, hides the share icon.
        if (wifiCred.wifi == TriState.TRUE) {
            view.findViewById<ImageView>(R.id.share_img).also { image ->
                image.setOnClickListener {
                    // Shares the raw scanned text (result), not the parsed fields. The null
                    // chooser title leaves the default title in place.
                    startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, wifiCred.result)
                            },
                            null
                        )
                    )
                }
            }
        } else {
            view.findViewById<ImageView>(R.id.share_img).visibility = View.GONE
        }

        return view
    }

    /**
     * Only GO_TO_SETTINGS is handled here. For that action, actionData must be a WiFiCredentials,
     * or the cast throws ClassCastException.
     */
    override fun onAction(actionData: Any?, action: String?) {
        super.onAction(actionData, action)

        if (action == "GO_TO_SETTINGS") {
            val cred: WiFiCredentials = actionData as WiFiCredentials

            // The safe cast gives null when there is no context, so the clipboard step is skipped
            // through the null-safe call below.
            val clipboard: ClipboardManager? =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The clip has a null label. The IS_SENSITIVE extra is the platform key that flags
            // clipboard content as sensitive, so system previews can hide the password.
            val clip: ClipData = ClipData.newPlainText(null, cred.pwd).apply {
                description.extras = PersistableBundle().apply {
                    putBoolean("android.content.extra.IS_SENSITIVE", true)
                }
            }
            clipboard?.setPrimaryClip(clip)

            // Opens the system Wi-Fi settings with the password already on the clipboard, then
            // pops this fragment so returning from settings lands on the previous entry.
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * This method shows a dialog in case of error, depending on argument.
     *
     * @param titleResId the layout title identifier for the string resource
     * @param messageResId the layout description identifier for the string resource
     * @param wifiName the wifi name for the proposed operation
     */
    fun showErrorDialog(
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        wifiName: String?
    ) {
        // The message resource receives wifiName as its format argument. The OK button has an
        // empty listener, so it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setCustomTitle(
                DialogTitleView(
                    requireContext()
                ).apply { setText(titleResId) }
            )
            .setMessage(getString(messageResId, wifiName))
            .setView(
                layoutInflater.inflate(
                    R.layout.dialog_connection_fail,
                    null,
                    false
                )
            )
            .setPositiveButton(R.string.popup_ok) { _, _ -> }
            .show()
    }

    /**
     * Replaces the content of the QR code container with the views of the given items.
     *
     * @param items the items to show
     */
    fun renderItems(items: List<SectionItem>) {
        // The container is cleared first so that each ShowItems replaces the shown items instead
        // of appending to them. requireView throws if no view exists.
        requireView().findViewById<LinearLayout>(R.id.fragment_container_qrcode).removeAllViews()
        for (item in items) {
            requireView().findViewById<LinearLayout>(R.id.fragment_container_qrcode)
                .addView(item.createView(requireContext()))
        }
    }

    /**
     * The returned layout must contain fragment_container_qrcode, which renderItems fills.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_qrscan, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first ShowItems is built from initialCredentials, so the screen starts from the
        // launch argument.
        with(viewModel) {
            uiStateSubject.onNext(
                QrcodeScanFragmentViewModel.UiState.ShowItems(
                    makeItem(initialCredentials)
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // Both subscriptions are made on every resume and are kept in the base class's
            // disposables and eventDisposables collections. For ConnectionHandle, the SSID comes
            // from the on-screen text; if that view is missing, toString() on null gives "null".
            this@QrcodeScanFragment.disposables.add(states.subscribe { state ->
                when (state) {
                    is QrcodeScanFragmentViewModel.UiState.ShowItems -> renderItems(state.viewList)

                    is QrcodeScanFragmentViewModel.UiState.ConnectionHandle -> showErrorDialog(
                        R.string.qr_connection_fail_title,
                        R.string.qr_connection_timeout_no_conf_text,
                        view?.findViewById<TextView>(R.id.ssid_text)?.text.toString()
                    )
                }
            })

            this@QrcodeScanFragment.eventDisposables.add(events.subscribe { state ->
                when (state) {
                    is QrcodeScanFragmentViewModel.UiEvent.RestartQrScan ->
                        startActivityForResult(
                            Intent(requireContext(), QrScanActivity::class.java),
                            REQUEST_CODE_QRSCANNER
                        )

                    is QrcodeScanFragmentViewModel.UiEvent.Popup -> {
                        // conf supplies the SSID and preSharedKey used by every branch below.
                        val wifiConf = state.conf

                        when (state.type) {
                            // Each of these three outcomes re-renders the items from the
                            // configuration. It uses wifi UNAVAILABLE, which differs from the
                            // TRUE/FALSE that parseCredentials assigns.
                            QrcodeScanFragmentViewModel.Type.SUGGESTED_CONF,
                            QrcodeScanFragmentViewModel.Type.SUCCESS_CONNECTION,
                            QrcodeScanFragmentViewModel.Type.ALREADY_CONNECTED -> {
                                renderItems(
                                    makeItem(
                                        WiFiCredentials().apply {
                                            ssid = wifiConf.SSID
                                            pwd = wifiConf.preSharedKey
                                            wifi = TriState.UNAVAILABLE
                                        }
                                    )
                                )
                            }

                            // Each failure type picks its own message resource, and every one of
                            // them is formatted with the configuration's SSID.
                            QrcodeScanFragmentViewModel.Type.SAVED_CONF ->
                                showErrorDialog(
                                    R.string.qr_connection_fail_title,
                                    R.string.qr_connection_timeout_text, wifiConf.SSID
                                )

                            QrcodeScanFragmentViewModel.Type.ALREADY_EXISTING_CONF,
                            QrcodeScanFragmentViewModel.Type.NOT_SAVED_CONF ->
                                showErrorDialog(
                                    R.string.qr_connection_fail_title,
                                    R.string.qr_connection_already_existing_conf_text, wifiConf.SSID
                                )

                            QrcodeScanFragmentViewModel.Type.NOT_SUPPORTED_ENCRYPTION ->
                                showErrorDialog(
                                    R.string.qr_connection_fail_title,
                                    R.string.qr_connection_not_supported_encryption,
                                    wifiConf.SSID
                                )

                            QrcodeScanFragmentViewModel.Type.NOT_GIVEN_PERMISSION ->
                                showErrorDialog(
                                    R.string.qr_connection_fail_title,
                                    R.string.qr_connection_no_permission_given, wifiConf.SSID
                                )

                            QrcodeScanFragmentViewModel.Type.WAIT_FOR_RESULT -> {} // no dialog shown

                            else ->
                                showErrorDialog(
                                    R.string.qr_connection_fail_title,
                                    R.string.qr_connection_timeout_no_conf_text, wifiConf.SSID
                                )
                        }
                    }

                    is QrcodeScanFragmentViewModel.UiEvent.ConnectionFail ->
                        showErrorDialog(
                            state.title,
                            state.text, state.ssid
                        )
                }
            })
        }
    }

    /**
     * Handles two request codes. A scanner result is used only when it is RESULT_OK with a
     * non-null "QRCODE" extra; anything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val stringExtra: String? = data?.getStringExtra("QRCODE")

        when (requestCode) {
            // A successful rescan replaces the shown items with freshly parsed credentials.
            REQUEST_CODE_QRSCANNER -> {
                if (resultCode == Activity.RESULT_OK && stringExtra != null) {
                    viewModel.also { model ->
                        model.uiStateSubject.onNext(
                            QrcodeScanFragmentViewModel.UiState.ShowItems(
                                model.makeItem(
                                    parseCredentials(
                                        stringExtra
                                    )
                                )
                            )
                        )
                    }
                }
            }

            // result of the Wi-Fi connection request
            1002 ->
                if (resultCode == Activity.RESULT_OK) {
                    val model = viewModel

                    // onConnectionResult is called in both branches before the UI is updated.
                    model.onConnectionResult()

                    model.uiStateSubject.onNext(
                        QrcodeScanFragmentViewModel.UiState.ShowItems(
                            model.makeItem(
                                WiFiCredentials().apply {
                                    // The credentials are rebuilt from the on-screen fields, not
                                    // from the view model. A missing field becomes the string
                                    // "null".
                                    ssid = view?.findViewById<TextView>(R.id.ssid_text)?.text.toString()
                                    protocol = view?.findViewById<TextView>(R.id.protocol)?.text.toString()
                                    pwd = view?.findViewById<TextView>(R.id.pwd_text)?.text.toString()
                                    wifi = TriState.UNAVAILABLE
                                }
                            )
                        )
                    )
                } else {
                    // A failed or cancelled connection shows the timeout message for the SSID
                    // currently displayed.
                    viewModel.onConnectionResult().also {
                        showErrorDialog(
                            R.string.qr_connection_fail_title,
                            R.string.qr_connection_timeout_no_conf_text,
                            view?.findViewById<TextView>(R.id.ssid_text)?.text.toString()
                        )
                    }
                }
        }
    }

    companion object {
        /** Request code for QRScanning activity. */
        private const val REQUEST_CODE_QRSCANNER: Int = 12

        const val RESULT_NONE: Int = 0

        /**
         * This method parses the input string argument
         * and returns a [WiFiCredentials] object.
         *
         * @param content the input string from QRCode scanner
         * @return the object parsed out of the input string
         */
        fun parseCredentials(content: String?): WiFiCredentials {
            val wifiCred = WiFiCredentials()

            // Null content is logged as an empty string.
            Logger.log(content ?: "")

            // For null or empty content, the credentials come back untouched, with result not set.
            if (!content.isNullOrEmpty()) {
                wifiCred.result = content

                // If anything in the block throws, result keeps the raw text while ssid, protocol,
                // pwd and wifi keep their defaults.
                try {
                    // For example, "WIFI:S:Home;T:WPA;P:abc;;" splits into "WIFI:S:Home", "T:WPA",
                    // "P:abc" and two empty pieces. dropLastWhile removes the trailing empties,
                    // leaving three pieces.
                    val split = content.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var ssid = ""
                    var protocol = ""
                    var psw = ""
                    for (s in split) {
                        var s2 = s
                        // Only a piece that begins with "WIFI:" loses those five characters. In
                        // the example, "WIFI:S:Home" becomes "S:Home", giving ssid "Home".
                        if (s2.startsWith("WIFI:")) {
                            s2 = s2.substring(5)
                        }
                        // Pieces are checked independently, so a key that repeats overwrites the
                        // earlier value. Unknown keys are ignored.
                        if (s2.startsWith("S:")) {
                            ssid = s2.substring(2)
                        } else if (s2.startsWith("T:")) {
                            protocol = s2.substring(2)
                        } else if (s2.startsWith("P:")) {
                            psw = s2.substring(2)
                        }
                    }

                    wifiCred.ssid = ssid
                    wifiCred.protocol = protocol
                    wifiCred.pwd = psw

                    // An empty SSID, whether absent or given as "S:" alone, gives FALSE. The
                    // example above gives TRUE with protocol "WPA" and pwd "abc".
                    wifiCred.wifi =
                        if (ssid != "") TriState.TRUE else TriState.FALSE
                } catch (e: Exception) {
                    // malformed content leaves the credentials unparsed
                }
            }

            return wifiCred
        }
    }
}
