/*
 * Displays certificate data pushed by the view model's uiState stream, which is subscribed on each
 * resume. A Data state fills four text views from positions 0 to 3 of state.cert, and the fourth
 * is shown only as a hex SHA-256 digest of its string form. The host context must implement
 * FragmentOpener, and both click handlers open CERTIFICATE_ID through it. The loading and error
 * states leave the screen unchanged.
 */
package it.ixdevex.centoottantasette.ui.more.certificate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import common.ActionHandler
import common.BaseFragment
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.setTextValue
import navigation.FragmentOpener
import java.security.MessageDigest

class CertificateFragment : BaseFragment(), ActionHandler {

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor.
     */
    private val viewModel: CertificateFragmentViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private var callback: FragmentOpener? = null
    override fun getTitleResId(): Int = R.string.certificate_title

    override fun getViewModel() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a hard cast, so a host that does not implement FragmentOpener throws
        // ClassCastException here.
        callback = context as FragmentOpener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_certificato, container, false)
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is added to compositeDisposable on every resume. setState uses
        // requireView, so emissions need the view to exist.
        compositeDisposable.add(viewModel.uiState.subscribe(
            Consumer<CertificateFragmentViewModel.UiState> {
                setState(it)
            })
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.contact_list_button).setOnClickListener {
            callback?.openFragment(FragmentID.CERTIFICATE_ID)
        }
    }

    private fun setState(state: CertificateFragmentViewModel.UiState) {
        when(state) {
            is CertificateFragmentViewModel.UiState.Data -> {
                // state.cert must hold at least four entries or indexing throws. Null entries 0 to
                // 2 are shown as empty text.
                val msisdn = state.cert[0]
                requireView().findViewById<TextView>(R.id.number).setTextValue(msisdn ?: "")
                val name = state.cert[1]
                requireView().findViewById<TextView>(R.id.name).setTextValue(name ?: "")
                val surname = state.cert[2]
                requireView().findViewById<TextView>(R.id.surname).setTextValue(surname ?: "")
                val cf = state.cert[3]
                // A null entry becomes the four-character string "null", so it still yields a
                // digest rather than empty text.
                val s = cf.toString()
                // The value is shown as a hex-encoded SHA-256 digest
                val bytes = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())

                // Each byte becomes two lowercase hex digits with a leading zero, so 0x0a gives
                // "0a" and -1 gives "ff". The 32-byte digest therefore gives 64 characters.
                var digest = ""
                for (b in bytes) {
                    digest += "%02x".format(b)
                }

                requireView().findViewById<TextView>(R.id.cf).setTextValue(digest)

                // This listener is set again on every Data state, replacing the previous one.
                requireView().findViewById<LinearLayout>(2131362008).setOnClickListener {
                    callback?.openFragment(FragmentID.CERTIFICATE_ID)
                }
            }
            is CertificateFragmentViewModel.UiState.HideLoading -> {

            }
            is CertificateFragmentViewModel.UiState.ShowLoading -> {

            }
            is CertificateFragmentViewModel.UiState.ShowError -> {

            }
        }
    }

}
