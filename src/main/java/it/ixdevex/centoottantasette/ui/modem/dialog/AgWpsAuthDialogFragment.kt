package it.ixdevex.centoottantasette.ui.modem.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.DialogUiState

/**
 * Asks the user to press the gateway's WPS button while the app pairs with it; closes itself once
 * the gateway accepts the app.
 */
class AgWpsAuthDialogFragment : DialogFragment() {

    private val viewModel: AgWpsAuthDialogFragmentViewModel by viewModels()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        if (savedInstanceState == null) viewModel.start(requireArguments().getString(EXTRA_GATEWAY).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ag_wps_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ag_wps_close).setOnClickListener(DialogClickListener(this, 0))
        view.findViewById<View>(R.id.ag_wps_retry).setOnClickListener { viewModel.retry() }
        disposables.add(viewModel.uiState.subscribe(::setState))
    }

    private fun setState(state: DialogUiState) {
        val view = view ?: return
        when (state) {
            is DialogUiState.DialogForm -> {
                view.findViewById<TextView>(R.id.ag_wps_title).setText(state.title)
                view.findViewById<TextView>(R.id.ag_wps_message).setText(state.message)
                view.findViewById<ImageView>(R.id.ag_wps_image).setImageResource(state.image)
                // While a round runs the progress shows; after a refusal the user may retry.
                view.findViewById<View>(R.id.ag_wps_progress).visibility = if (state.isRetry) View.VISIBLE else View.GONE
                view.findViewById<View>(R.id.ag_wps_retry).visibility = if (state.isRetry) View.GONE else View.VISIBLE
            }
            DialogUiState.DialogDismiss -> dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_GATEWAY = "extra_gateway"

        fun newInstance(gateway: String) = AgWpsAuthDialogFragment().apply {
            arguments = bundleOf(EXTRA_GATEWAY to gateway)
        }
    }
}
