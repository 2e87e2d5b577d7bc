/*
 * Shows the video screen as Compose content inside a fragment that has no view model of its own.
 * The back action pops the parent back stack when it has entries and otherwise finishes the
 * activity, so the screen also works as the activity's only content.
 */
package it.ixdevex.centoottantasette.ui.more.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.modem3.ModemRequestHandler

class VideoFragment : BaseFragment(), CountProvider {

    @Inject
    lateinit var gwApiProvider: ModemRequestHandler

    /**
     * Returning null means no BaseViewModel is attached to this fragment.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VideoScreenContent(
                navigateBackAction = { if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else requireActivity().finish() },
            )
        }
    }
    /**
     * getCount returns the string resource id of the video title, not a count of items.
     */
    override fun getCount(): Int = R.string.fragment_title_video

    init {
        // Injection runs in the constructor, so gwApiProvider is already set before any
        // lifecycle callback such as onCreateView can read it.
        AppComponentDelegate.instance.delegate.injectMoreVideoFragment(this)
    }

    companion object {
        fun newInstance() = VideoFragment()
    }
}
