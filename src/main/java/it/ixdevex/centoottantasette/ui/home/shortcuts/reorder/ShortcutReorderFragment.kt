/*
 * Shows the shortcut reorder screen as Compose content, with UserPreferences injected at
 * construction through AppComponentDelegate. On each attach it reports HomeQuickActionsPage.info
 * through ComponentFactory.trackError. Its view is a fresh ComposeView whose content comes from
 * FragmentScreenContents bound to this fragment.
 */
package it.ixdevex.centoottantasette.ui.home.shortcuts.reorder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.text.contextmenu.internal.FragmentScreenContents
import app.ui.components.BaseFragment
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.preferences.UserPreferences
import app.tracking.HomeQuickActionsPage
import app.util.ComponentFactory

class ShortcutReorderFragment : BaseFragment() {
    @Inject
    lateinit var prefs: UserPreferences

    init {
        AppComponentDelegate.instance.delegate.injectShortcutsReorderFragment(this)
    }

    /**
     * Returns null, so BaseFragment gets no view model from this screen.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so re-attaching the same fragment reports again.
        ComponentFactory.trackError(HomeQuickActionsPage.info)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                FragmentScreenContents(this@ShortcutReorderFragment, 8).invoke(currentComposer, 0)
            }
        }
    }
}
