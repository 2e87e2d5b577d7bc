/*
 * Supplies the Compose content of the home shortcut modal fragment. Each time it is not skipped,
 * it resolves a HomeShortcutModalViewModel built from the fragment's preferences and reads the
 * fragment lifecycle state, the window size and the view model's state flow. It then renders
 * HomeShortcutsModal inside AppTheme. While the lifecycle state is STARTED, each such run also
 * stores the current shortcut ids as JSON in prefs.homeShortcutIds.
 */
package it.ixdevex.centoottantasette.ui.home.section.modal

import preferences.AppPreferences
import Z.WindowSizeInfoCalculator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.l_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.gson.Gson
import it.ixdevex.centoottantasette.compose.AppTheme
import it.ixdevex.centoottantasette.ui.home.ui.HomeShortcutsModal
import x1.CreationParams
import x1.InitializersFactory
import x1.ViewModelInit
import y1.ViewModelResolver

/**
 * Keeps the fragment only to read prefs, lifecycle and the activity each time it is invoked.
 */
internal class OnCreateViewContent(private val fragment: HomeShortcutModalFragment) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // When this branch is taken, the previous content is kept, and no view model lookup or
        // preference write happens.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val prefs: AppPreferences = fragment.prefs
            // Factory holding a single initializer that builds the view model from the preferences
            val initializers = ArrayList<ViewModelInit<*>>()
            // Captures the prefs read in this invocation; the lambda runs only if resolve needs a
            // new instance.
            val initializer: CreationParams.() -> HomeShortcutModalViewModel = { HomeShortcutModalViewModel(prefs) }
            initializers.add(ViewModelInit(HomeShortcutModalViewModel::class.java, initializer))
            val factory = InitializersFactory(*initializers.toTypedArray())
            composer.startReplaceableGroup(1729797275)
            // With no owner provided, this throws IllegalStateException with the message below.
            val owner = checkNotNull(LocalViewModelStoreOwner.a(composer)) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Uses the owner's default creation extras when it implements
            // HasDefaultViewModelProviderFactory, otherwise Empty.
            val extras: CreationParams = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationParams.Empty
            }
            val resolvedViewModel = ViewModelResolver.resolve(
                HomeShortcutModalViewModel::class.java, owner, factory, extras, composer
            )
            composer.endReplaceableGroup()
            // Unchecked cast; a result of another type would throw ClassCastException.
            val viewModel: HomeShortcutModalViewModel = resolvedViewModel as HomeShortcutModalViewModel
            val lifecycle: Lifecycle = fragment.lifecycle
            composer.startReplaceableGroup(-1892357376)
            val lifecycleState = l_2.b(lifecycle.currentStateFlow, composer)
            composer.endReplaceableGroup()
            val activity = fragment.requireActivity()
            val windowSize = WindowSizeInfoCalculator.calculate(activity, composer)
            val shortcutModalData = androidx.lifecycle.compose.a_2.a(viewModel.stateFlow, composer)
            // Only STARTED triggers the write; CREATED or RESUMED skip it. Ids come from
            // viewModel.state, not from the collected shortcutModalData, and a list of two ids is
            // stored as a two-element JSON array.
            if (lifecycleState.value == Lifecycle.State.STARTED) {
                val gson: Gson = Gson()
                val ids = viewModel.state.value.listOfShortcutSingleData.map { it.id }
                val idsJson: String = gson.toJson(ids)
                viewModel.prefs.homeShortcutIds = idsJson
            }

            // One width class is passed to both AppTheme and HomeShortcutsModal, so theme and
            // layout agree.
            val windowWidthSizeClass = windowSize.widthSizeClass
            AppTheme(
                windowWidthSizeClass,
                false,
                androidx.compose.runtime.internal.a_2.b(
                    composer, 880249456, { contentComposer: Composer, contentChanged: Int ->
                        if ((contentChanged and 11) == 2 && contentComposer.skipping) {
                            contentComposer.skipToGroupEnd()
                        } else {
                            // Reads shortcutModalData.value inside the inner content, so each
                            // redraw shows the latest collected modal data.
                            HomeShortcutsModal(
                                null,
                                windowWidthSizeClass,
                                shortcutModalData.value,
                                contentComposer,
                                512,
                                1
                            )
                        }
                    }
                ),
                composer,
                384,
                2
            )
        }
    }
}
