/*
 * Shows a non-cancelable dialog that runs fingerprint authentication and reports success or
 * failure to a ResultListener. Results arrive as UiEvents through the view model's
 * observeOnResultListener, subscribed in onCreate, while the cancel button feeds Cancel straight
 * into setUiEvent. Each onResume builds a keystore cipher and starts
 * FingerprintManager.authenticate with a callback that holds the view model, and onPause cancels
 * it. The stateSaved flag is set in onSaveInstanceState, cleared in onResume, and gates every
 * report and dismiss.
 */
package it.ixdevex.centoottantasette.ui.login.fingerprint

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

class FingerprintDialogFragment : DialogFragment() {

    /**
     * Set by the caller; if it is null, results are dropped but the dialog still dismisses.
     */
    var listener: ResultListener? = null
    /**
     * Uses activity!!, so first access must happen while the fragment is attached; onCreate
     * touches it, which ties the factory to the hosting activity.
     */
    val viewModel: FingerprintDialogFragmentViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(activity!!))
                .get(FingerprintDialogFragmentViewModel::class.java)
    }

    /**
     * Assigned in onCreateDialog; setUiEvent reads it on Success, so Success must not arrive
     * before the dialog is created.
     */
    lateinit var dialogView: View
    var stateSaved = false
    var cancellationSignal: CancellationSignal? = null

    val disposables = CompositeDisposable()

    /**
     * Success tints the image green and waits 600 ms before reporting, so the user can see it.
     * Every result reports and dismisses only while state is not saved (and Success only while the
     * fragment is still added), because dismiss() commits a fragment transaction, which throws after
     * onSaveInstanceState or once the fragment is detached; a dropped result is asked again by the
     * authentication that onResume starts.
     */
    private fun setUiEvent(uiEvent: FingerprintDialogFragmentViewModel.UiEvent) {
        when (uiEvent) {
            is FingerprintDialogFragmentViewModel.UiEvent.Success -> {
                dialogView.findViewById<ImageView>(R.id.fingerprint_image)
                        .setColorFilter(getColor(context!!, R.color.fingerprint_green))
                Handler().postDelayed({
                    if (!stateSaved && isAdded) {
                        listener?.onResult(true)
                        dismiss()
                    }
                }, 600)
            }
            is FingerprintDialogFragmentViewModel.UiEvent.Cancel, is FingerprintDialogFragmentViewModel.UiEvent.Error -> {
                if (!stateSaved) {
                    listener?.onResult(false)
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribed without a scheduler, so setUiEvent runs on whatever thread the subject emits
        // on; the subscription is disposed in onDestroy.
        disposables.add(viewModel.observeOnResultListener
                .subscribe(this::setUiEvent)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(context)
                .inflate(R.layout.activity_fingerprint, null)
        dialogView.findViewById<Button>(R.id.cancel_button)
                .setOnClickListener {
                    setUiEvent(FingerprintDialogFragmentViewModel.UiEvent.Cancel)
                }
        // Back presses and outside taps do not close this dialog; the cancel button reports Cancel
        // instead.
        return AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Reset here because a resumed fragment can commit transactions again after an earlier
        // onSaveInstanceState.
        stateSaved = false
        // Generates a keystore AES key bound to user authentication and prepares a cipher for it
        var cipher: Cipher? = null
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // The alias is fixed, and a key is generated under it on every resume before getKey
            // reads it back.
            val builder = KeyGenParameterSpec.Builder("TIMModem",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
            val key = keyStore.getKey("TIMModem", null)
            val newCipher = Cipher.getInstance(String.format("%s/%s/%s",
                    KeyProperties.KEY_ALGORITHM_AES,
                    KeyProperties.BLOCK_MODE_CBC,
                    KeyProperties.ENCRYPTION_PADDING_PKCS7))
            // Initialised in encrypt mode with a key that requires user authentication, so the
            // cipher is wrapped in a CryptoObject that the authentication unlocks.
            newCipher.init(Cipher.ENCRYPT_MODE, key)
            cipher = newCipher
        } catch (e: Exception) {
            f0.a.a.a("Fingerprint: %s", e.message)
        }
        // Any failure in key or cipher setup ends here as null and is reported as Cancel, which
        // reports false and dismisses if state is not saved.
        if (cipher == null) {
            viewModel.uiEventSubject.onNext(FingerprintDialogFragmentViewModel.UiEvent.Cancel)
        } else {
            val cryptoObject = FingerprintManager.CryptoObject(cipher)
            try {
                val fingerprintManager = viewModel.context
                        .getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                cancellationSignal = CancellationSignal()
                // Passes flags 0 and a null Handler; results go to
                // FingerprintAuthenticationCallback, which receives the view model.
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                        FingerprintAuthenticationCallback(viewModel), null)
            } catch (e: Exception) {
                viewModel.uiEventSubject.onNext(FingerprintDialogFragmentViewModel.UiEvent.Cancel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the sensor listening that onResume started; the next onResume starts it again.
        cancellationSignal?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onStart() {
        super.onStart()
        // Copied to a local so the null check smart-casts. The window is stretched to full screen
        // with a transparent background, so only dialogView's own drawing shows.
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ResultListener {
        fun onResult(success: Boolean)
    }
}
