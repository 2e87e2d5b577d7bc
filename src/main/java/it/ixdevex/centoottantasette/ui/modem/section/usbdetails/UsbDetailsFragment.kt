/*
 * Shows one USB device's details and opens a Samba browser on its share. The fragment injects its
 * repository, then observes a view model built from the AGUsbInfo passed in under "usb_info", and
 * each state fills the detail fields and the share address. Tapping the share row opens the
 * browser at "smb:" plus the shown address. Below Android 11 this first needs the storage write
 * permission, and a granted request reopens the browser from onRequestPermissionsResult.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usbdetails

import androidx.core.content.ContextCompat
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.helpers.getGatewayAddress
import app.helpers.getTextString
import app.helpers.hasPermission
import app.helpers.setEndDrawable
import app.helpers.setStartDrawable
import app.tracking.UsbSharingTracking
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.util.ComponentFactory
import io.reactivex.rxkotlin.addTo
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import javax.inject.Inject
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo

class UsbDetailsFragment : BaseFragment(), CountProvider {
    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * The request code that onRequestPermissionsResult matches, so it knows the grant came
         * from openSambaBrowser.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1001
    }

    override fun getCount() = R.string.fragment_title_modem_usb_details
    @Inject    lateinit var modemRepository: ModemRepository
    @get:JvmName("viewModelLazy")
    val viewModel: UsbDetailsViewModel by viewModels { UsbDetailsViewModelFactory(modemRepository, arguments?.getSerializable("usb_info") as AGUsbInfo?) }

    override fun getViewModel() = viewModel
    lateinit var fragmentOpener: FragmentListener
    lateinit var addressTv: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FragmentListener, or this cast throws on attach.
        fragmentOpener = context as FragmentListener
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED)) {
                    // On a grant, this retries with the address the view shows now; a denial does
                    // nothing.
                    val path = addressTv.getTextString()
                    openSambaBrowser("smb:$path")
                }
                return
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the view model is read below, since its factory uses
        // modemRepository.
        AppComponentDelegate.instance.delegate.injectUsbDetailsFragment(this)
        // Set before subscribing, since setState and the permission callback both read it.
        addressTv = view.findViewById(R.id.address_tv)
        ComponentFactory.trackError(UsbSharingTracking.SharingDetailsTracking.sharingDetails)
        viewModel.observedUiState
            .subscribe(::setState)
            .addTo(destroyDisposables)

    }

    private fun setState(state: UsbDetailsViewModel.UiState) {
        requireView().findViewById<ModemAccessStatusView>(R.id.access_status).updateAccessStatus(state.accessStatus)
        requireView().findViewById<TextView>(R.id.device_type_tv).setStartDrawable(ContextCompat.getDrawable(requireContext(), state.image))
        requireView().findViewById<TextView>(R.id.device_type_tv).setText(state.deviceTypeText)
        requireView().findViewById<TextView>(R.id.description_tv).text = state.description.trim()
        requireView().findViewById<TextView>(R.id.brand_tv).text = state.manufacturer
        requireView().findViewById<TextView>(R.id.class_tv).text = state.deviceClass.trim()
        requireView().findViewById<TextView>(R.id.version_tv).text = state.version
        val address = state.sharingAddress.ifEmpty { "//${getGatewayAddress(requireContext())}/" }
        addressTv.text = address
        // The listener is set again on every state and reads the field at tap time, so it uses the
        // latest address.
        requireView().findViewById<LinearLayout>(R.id.share_link).setOnClickListener {
            openSambaBrowser("smb:${addressTv.getTextString()}")
        }
        addressTv.setEndDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_disclousure_right))
    }


    fun openSambaBrowser(path: String) {
        // From Android 11 up, the browser opens with no permission check. Below that, it opens
        // only with WRITE_EXTERNAL_STORAGE granted; otherwise the permission is requested and the
        // path is rebuilt from addressTv when the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fragmentOpener.onFragmentSelected(SambaBrowserFragment().apply {
                arguments = Bundle().apply { putString("args_main_path", path) }
            })
        } else {
            if (requireContext().hasPermission(WRITE_EXTERNAL_STORAGE)) {
                fragmentOpener.onFragmentSelected(SambaBrowserFragment().apply {
                    arguments = Bundle().apply { putString("args_main_path", path) }
                })
            } else {
                requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usb_modem_details, container, false)
}
