/*
 * Runs WPS push-button setup on the system WifiManager inside a dialog and shows how the attempt
 * ends. onCreate subscribes to the view model's state on the main thread, onResume starts WPS with
 * a callback built around the view model, and onPause cancels it, so an attempt lasts only while
 * the fragment is resumed. Success posts a follow-up task after two seconds. Most errors rewrite
 * the dialog's text and button, while reason 0 opens a separate dialog. showWpsMessage relies on
 * dialogView, which only onCreateDialog assigns.
 */
package it.ixdevex.centoottantasette.ui.more.wps

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.net.wifi.WpsInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.camera.core.impl.WpsSuccessTask
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.reactivex.disposables.CompositeDisposable
import app.helpers.setVisibleIf
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.info.SettingsClickListener
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusDialogListener
import it.ixdevex.centoottantasette.ui.modem.section.line.TooltipClickListener
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupClickListener
import io.reactivex.android.schedulers.AndroidSchedulers

class WpsDialogFragment : DialogFragment() {

    /**
     * The view model is created lazily on first access, and the WifiManager comes from the
     * application context.
     */
    private val viewModel : WpsViewModel by viewModels {
        viewModelFactory {
            initializer {
                WpsViewModel(
                    requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                )
            }
        }
    }
    private val disposables = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the state subscription, so no later update reaches this fragment.
        disposables.dispose()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewState = viewModel.state
        // Errors go to Functions.ON_ERROR_MISSING, which hands them to the global RxJava error
        // handler; completion does nothing.
        val d = viewState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setUiState, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        disposables.add(d)

    }
    private fun setUiState(uiState: WpsViewModel.WpsState) {
        when(uiState) {
            is WpsViewModel.WpsState.WpsSuccess->{
                val wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                // The task runs on the main looper 2000 ms after this state arrives.
                Handler(Looper.getMainLooper()).postDelayed( WpsSuccessTask(this, 1, uiState, wifiManager), 2000)
            }
            is WpsViewModel.WpsState.WpsError->{
                // Every reason except 0 shows the state's text in this dialog; the named
                // WifiManager branches do the same as else.
                when(uiState.reason){
                    WifiManager.WPS_WEP_PROHIBITED->{
                        showWpsMessage(uiState.text)
                    }
                    WifiManager.WPS_TKIP_ONLY_PROHIBITED->{
                        showWpsMessage(uiState.text)
                    }
                    WifiManager.WPS_OVERLAP_ERROR->{
                        showWpsMessage(uiState.text)
                    }
                    WifiManager.WPS_TIMED_OUT->{
                        showWpsMessage(uiState.text)
                    }
                    0->{
                        val view = layoutInflater.inflate(R.layout.dialog_camera_permission, null)
                        view.findViewById<TextView>(R.id.dialog_title).setText(R.string.wps_not_supported_title)
                        view.findViewById<TextView>(R.id.dialog_text).setText(R.string.wps_not_supported_text)
                        // The not-supported message uses its own AlertDialog built on the inflated
                        // view, shown at once from this fragment's context.
                        val dialog = AlertDialog.Builder(context)
                            .setView(view)
                            .show()

                        dialog.findViewById<TextView>(R.id.close_button).setOnClickListener(
                            TooltipClickListener(
                                dialog,
                                1,
                            )
                        )

                        dialog.findViewById<TextView>(R.id.settings_button).setOnClickListener(
                            SettingsClickListener(
                                1,
                                this,
                                dialog,
                            ))
                        // This is set after show, so back presses and outside taps leave that
                        // dialog open.
                        dialog.setCancelable(false)
                        // dismiss commits a fragment transaction, so this WPS dialog is dismissed
                        // only while the fragment is resumed; the not-supported dialog stays open
                        // either way.
                        if(isResumed) {
                            dismiss()
                        }
                    }
                    else->{
                        showWpsMessage(uiState.text)
                    }
                }
            }
            is WpsViewModel.WpsState.WpsStart -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // The width wraps the content and the height is fixed at 800 pixels; the transparent
            // background lets the layout's own background show.
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, 800)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onResume() {
        super.onResume()
        val value = viewModel
        val info = WpsInfo()
        // PBC requests push-button setup, which the access point's WPS button completes.
        info.setup = WpsInfo.PBC
        value.wifiManager.startWps(info, WpsCallbackListener(value))
    }

    override fun onPause() {
        // WPS is cancelled before super.onPause, with no callback for the result; onResume starts
        // a new attempt.
        viewModel.wifiManager.cancelWps(null)
        super.onPause()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.fragment_wps, null)
        view.findViewById<TextView>(R.id.cancel_button).setOnClickListener(LineStatusDialogListener(this, 3))
        isCancelable = true

        // The view is stored for showWpsMessage, which looks up its text, progress and button
        // views here.
        dialogView = view
        return AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(false)
            .create()
    }
    lateinit var dialogView: View

    fun showWpsMessage(text: Int) {
        dialogView.findViewById<TextView>(R.id.wps_text).setText(getString(text))
        dialogView.findViewById<View>(R.id.wps_progress).setVisibleIf(false)
        // After a message, the cancel button reads Ok and gets a new listener in place of the
        // cancel one.
        dialogView.findViewById<TextView>(R.id.cancel_button).setText("Ok")
        dialogView.findViewById<TextView>(R.id.cancel_button).setOnClickListener(WifiBackupClickListener(this, 3))
    }

}
