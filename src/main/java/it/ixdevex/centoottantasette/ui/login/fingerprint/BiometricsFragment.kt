/*
 * Shows a biometric screen bound to its view model, locks the activity to portrait, and passes the
 * view model's authentication outcome to an optional listener before popping itself off the back
 * stack. The portrait lock is released in onDestroy only when the activity reports a tablet.
 */
package it.ixdevex.centoottantasette.ui.login.fingerprint

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import common.BaseFragment
import databinding.FragmentBiometricsBinding
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.isTablet

class BiometricsFragment : BaseFragment() {
    private val viewModel: BiometricsFragmentViewModel by viewModels()
    private lateinit var binding: FragmentBiometricsBinding
    /**
     * The caller sets this before a result arrives. If it is null, the result is dropped but the
     * fragment still pops.
     */
    internal var listener: AuthListener? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_biometrics, container, false
        )
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Any value
        // other than SUCCESS or FAILED notifies nobody but still pops the back stack.
        viewModel.returnResult.observe(viewLifecycleOwner) {
            when (it) {
                BiometricsFragmentViewModel.ResultAuth.SUCCESS -> listener?.onResult(true)
                BiometricsFragmentViewModel.ResultAuth.FAILED -> listener?.onResult(false)
                else -> {}
            }
            parentFragmentManager.popBackStack()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // On devices that are not tablets, the portrait lock set in onCreateView stays after this
        // fragment is gone.
        if (requireActivity().isTablet()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    interface AuthListener {
        fun onResult(success: Boolean)
    }

    override fun getViewModel() = viewModel
}
