/*
 * Supplies the Compose content for three activities. Tag 1 builds a TestVeloxViewModel through a
 * factory and shows its UI state in TestVeloxScaffold. Tag 4 shows Guide with a remembered
 * end-click callback. Any other tag shows ScreenContent for LoginActivity inside ThemeProvider's
 * theme. Each body takes the Composer and the changed flags as its two arguments and checks the
 * flags before doing any work, and arg must be the activity type that the chosen tag casts to.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package androidx.compose.foundation.text.contextmenu.internal

import androidx.compose.foundation.TicketAndGuideActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import app.adapters.TestVeloxViewModelFactory
import app.helpers.screenBackground
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui.TestVeloxScaffold
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import it.ixdevex.centoottantasette.ui.startup.guide.Guide
import app.ui.ScreenContent
import app.theme.FontSizes
import app.theme.SpacingTokens
import app.theme.ThemeProvider

// Several composable lambdas merged into one class; [tag] selects the body to run.
class ActivityScreenContents(
    @JvmField val arg: Any?,
    @JvmField val tag: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (tag) {
            1 -> {
                val activity = arg as TestVeloxActivity
                val composer = obj as Composer
                val changed = obj2 as Int
                // When the low two bits of changed equal 2, no parameter change was reported. For
                // example, changed = 2 gives 2 and 3 = 2, so the first argument is false and the
                // composer may skip. With changed = 0 or 3 the first argument is true and the body
                // runs.
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    val modemRepository = activity.modemRepository
                    val monitoringRepository = activity.configRepository
                    val dimonMonitoringRepository = activity.stateRepository
                    val generalApiRepository = activity.lineRepository
                    val wifiInfoProvider = activity.uiHelper
                    val factoryBuilder = androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder()
                    // The repositories are passed in the order modemRepository, uiHelper,
                    // stateRepository, lineRepository, configRepository. That is not the order
                    // they are read above, and the constructor's parameter order decides which is
                    // which.
                    val initializer = TestVeloxViewModelFactory(
                        modemRepository, wifiInfoProvider, dimonMonitoringRepository,
                        generalApiRepository, monitoringRepository
                    )
                    factoryBuilder.addInitializer(TestVeloxViewModel::class, initializer)
                    // A new factory is built on every run, but viewModel below uses it only when
                    // the owner's store has no TestVeloxViewModel yet. Later runs get the stored
                    // instance.
                    val viewModelFactory = factoryBuilder.build()
                    // The nearest ViewModelStoreOwner in the composition decides how long the view
                    // model lives.
                    val owner: ViewModelStoreOwner? = (@Composable { LocalViewModelStoreOwner.current } as Function2<Composer, Int, ViewModelStoreOwner?>).invoke(composer, 0)
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    // Owners that supply default creation extras pass them on. All others fall
                    // back to androidx.lifecycle.viewmodel.CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory)
                        owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                    // With the default key the store holds one TestVeloxViewModel per owner. Its
                    // uiState is collected with lifecycle awareness, so TestVeloxScaffold
                    // recomposes with each new TestVeloxUiState while the lifecycle is at least
                    // started.
                    val viewModel = (@Composable { androidx.lifecycle.viewmodel.compose.viewModel(
                        TestVeloxViewModel::class, owner, factory = viewModelFactory, extras = extras
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0) as TestVeloxViewModel
                    (@Composable { TestVeloxScaffold(
                        Modifier,
                        viewModel.uiState.collectAsStateWithLifecycle().value as TestVeloxViewModel.TestVeloxUiState,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val activity = arg as GuideActivity
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifier = (@Composable { Modifier.screenBackground() } as Function2<Composer, Int, Modifier>).invoke(composer, 0)
                    // changedInstance compares by identity, so a different GuideActivity instance
                    // replaces the remembered callback.
                    val activityChanged = composer.changedInstance(activity)
                    var onClose = composer.rememberedValue()
                    if (activityChanged || onClose === Composer.Empty) {
                        // The callback is stored in the slot table, so Guide receives the same
                        // onEndClick object across recompositions of one activity instance.
                        onClose = TicketAndGuideActions(activity, 19)
                        composer.updateRememberedValue(onClose)
                    }
                    (@Composable { Guide(modifier, onEndClick = onClose as () -> Unit) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every tag other than 1 and 4 lands here, so arg must be a LoginActivity or the
                // cast throws ClassCastException.
                val activity = arg as LoginActivity
                val composer = obj as Composer
                val changed = obj2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    (@Composable {
                    // Spacing and font sizes are selected on each run. rememberComposableLambda
                    // keeps one lambda instance for its key and updates the body it wraps, so the
                    // login content passed to the theme stays the same object.
                    ThemeProvider.provideTheme(
                        SpacingTokens.selectSpacing(), FontSizes.selectFontSizes(),
                        content = rememberComposableLambda(-901919203, true, ScreenContent(activity, 0, 3)) as @Composable () -> Unit,
                    )
                    } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
