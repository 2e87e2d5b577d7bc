/*
 * Acts as one two-argument function whose behaviour is picked by kind: captured holds the
 * closed-over value, arg1 must be the Composer and arg2 the changed-bits Int. Kind 0 returns a
 * RemoteAction's title as a String. Kind 3 obtains a TestFwaIndoorViewModel, pushes permission and
 * telephony readings into its UI state and renders themed content. Kind 4 draws one of two eye
 * icons from a Boolean state. Every other kind obtains a HomeShortcutModalViewModel, saves the
 * shortcut order while the fragment is STARTED and renders themed content. A kind paired with the
 * wrong captured type fails with ClassCastException at its first cast.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.text.contextmenu.internal

import android.app.RemoteAction
import android.content.Context
import android.location.LocationManager
import androidx.compose.foundation.lazy.layout.ShortcutModalAndSiteDialogLambdas
import androidx.compose.material3.Icon
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.ThemeProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.State
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import app.dispatch3.LambdaDispatcher as PrefsViewModelInitializer
import app.dispatch3.DispatchingFunction as ViewModelInitializer
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.ShortcutReorderFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.update
import app.helpers.AppLauncher.hasPermission
import theme.AppTheme

/**
 * captured and kind are fixed at construction and exposed as JVM fields; only 0, 3 and 4 have
 * their own branches, and any other value, including 1, 2 and negatives, falls into the
 * shortcut-reorder branch.
 */
public class FragmentScreenContents(@JvmField public val captured: Any?, @JvmField public val kind: Int) :
    Function2<Any?,
        Any?,
        Any?> {
    /**
     * Kind 0 returns a String while every other branch returns Unit, so callers must read the
     * result according to the kind they constructed.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (this.kind) {
            0 -> {
                // captured must be a RemoteAction and arg1 a Composer; a wrong type throws
                // ClassCastException before startReplaceGroup runs, so no group is left open.
                val action = captured as RemoteAction
                val composer = arg1 as Composer
                arg2 as Int
                // The title is read inside its own replace group, and the RemoteAction title is
                // converted to a plain String.
                composer.startReplaceGroup(-1376593684)
                val title = action.title.toString()
                composer.endReplaceGroup()
                return title
            }



            3 -> {
                // captured must be the TestFwaIndoorFragment whose repositories, permission flow
                // and permission launcher feed the view model and UI state below.
                val fragment = captured as TestFwaIndoorFragment
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                // Only the low two bits of changedFlags are passed to shouldExecute. When it returns false, the
                // body is skipped through skipToGroupEnd().
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val context = composer.consume(LocalContext) as Context
                    // The LocationManager is taken from the composition's Context rather than from
                    // the fragment and is passed, together with uiState, into the themed content
                    // lambda at the end of this branch.
                    val lmgr = context.getSystemService("location") as LocationManager
                    val mdl = fragment.modemRepository
                    val dimonMonitoringRepository = fragment.dimonMonitoringRepository
                    val wifiInfoProvider = fragment.wifiInfoProvider
                    // The factory is rebuilt on every execution, but viewModel() only uses it when
                    // the owner's store holds no TestFwaIndoorViewModel yet; an existing instance
                    // is returned as is, so the repositories given to the initializer matter only
                    // for the first creation.
                    val factoryBuilder = InitializerViewModelFactoryBuilder()
                    factoryBuilder.addInitializer(
                        TestFwaIndoorViewModel::class,
                        ViewModelInitializer(mdl, 3, dimonMonitoringRepository, wifiInfoProvider) as CreationExtras.() -> TestFwaIndoorViewModel,
                    )
                    val factory = factoryBuilder.build()
                    // The owner comes from the composition local; when nothing provides one, the
                    // branch throws IllegalStateException instead of creating a view model with no
                    // store to keep it.
                    val owner = (@Composable { LocalViewModelStoreOwner.current } as Function2<Composer, Int, ViewModelStoreOwner?>).invoke(composer, 0)
                        ?: throw IllegalStateException(
                            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                        )
                    // Owners of type HasDefaultViewModelProviderFactory supply their own creation extras, and any other owner
                    // gets the shared default extras.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        androidx.lifecycle.viewmodel.CreationExtras.Empty
                    }
                    val vm = (@Composable { viewModel(
                        TestFwaIndoorViewModel::class,
                        owner,
                        factory = factory,
                        extras = extras,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0) as TestFwaIndoorViewModel

                    // uiState is a lifecycle-aware State over the view model's uiState flow and is
                    // only handed on to the content lambda here, so the changes made below through
                    // _uiState reach the content through it.
                    val uiState = (@Composable { vm.uiState.collectAsStateWithLifecycle() } as Function2<Composer, Int, Any?>).invoke(composer, 0) as State<*>
                    // permissionGranted is expected to hold an AtomicBoolean; its current value is
                    // read once per execution and copied into showDialog.
                    val permissionGranted = (@Composable { fragment.permissionGranted.collectAsStateWithLifecycle() } as Function2<Composer, Int, Any?>).invoke(composer, 0) as State<*>
                    val requestPermissions = fragment.requestPermissions
                    val granted = (permissionGranted.value as AtomicBoolean).get()
                    // The update runs on each execution of this branch, replacing the launcher and
                    // showDialog every time while carrying the previous permissionState forward,
                    // so a reading stored by the telephony block below survives until it is
                    // overwritten.
                    vm._uiState.update {
                        it.copy(
                            showAskPermission = TestFwaIndoorViewModel.DialogState(
                                launchPermission = androidx.camera.viewfinder.compose.b_2(requestPermissions, 5) as () -> Unit,
                                showDialog = granted,
                                permissionState = it.showAskPermission.permissionState,
                            ),
                        )
                    }
                    // Telephony readings are collected only when both runtime permissions are held
                    // and TelephonyInfoProvider reports its callbacks registered; if any check
                    // fails, permissionState keeps whatever the last update stored.
                    if (hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                        hasPermission(context, "android.permission.READ_PHONE_STATE") &&
                        TelephonyInfoProvider.callbacksRegistered
                    ) {
                        // Both branches open and close a group with startReplaceGroup and endReplaceGroup, so the composition
                        // has a group on either path. These calls must stay paired.
                        composer.startReplaceGroup(-334069535)
                        // The telephony flow is collected only inside this group, so its collector
                        // joins the composition when the conditions become true and leaves it when
                        // they turn false.
                        val telephonyData = (@Composable { (
                            TelephonyInfoProvider.telephonyStateFlow.collectAsStateWithLifecycle()
                        ) } as Function2<Composer, Int, Any?>).invoke(
                        composer, 0).let { it as State<*> }.value as TelephonyData
                        // Null rsrp or sinr readings are stored as Int.MIN_VALUE (-2147483648), so
                        // PermissionState always gets an Int; for example rsrp -95 and sinr null
                        // are stored as rsrp -95 and sinr Int.MIN_VALUE.
                        vm._uiState.update {
                            it.copy(
                                showAskPermission = it.showAskPermission.copy(
                                    permissionState = TestFwaIndoorViewModel.PermissionState(
                                        data = telephonyData.data,
                                        networkType = telephonyData.networkType,
                                        overrideNetworkType = telephonyData.overrideNetworkType,
                                        mcc = telephonyData.mcc,
                                        mnc = telephonyData.mnc,
                                        signalStrength = telephonyData.signalStrength,
                                        rsrp = telephonyData.rsrp ?: Int.MIN_VALUE,
                                        sinr = telephonyData.sinr ?: Int.MIN_VALUE,
                                    ),
                                ),
                            )
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-333885023)
                        composer.endReplaceGroup()
                    }
                    (@Composable { ThemeProvider.provideTheme(
                        content = rememberComposableLambda(450482760, true, PermissionAndDeviceScreenContents(4, lmgr, uiState)) as @Composable () -> Unit,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    // When skipping, nothing in this branch runs: no view model lookup, no UI
                    // state update and no telephony collection, and the composer keeps the content
                    // emitted by the previous execution.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                // captured must be a MutableState holding a Boolean; true selects the filled
                // visibility icon and false the visibility-off icon.
                val visible = captured as MutableState<*>
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                // Example of the low bits: changedFlags 2 gives (2 and 3) == 2, so shouldExecute
                // receives false and 0 and the body may be skipped; changedFlags 0 or 1 passes
                // true as the first argument, which asks for the body to run.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    var icon: ImageVector?
                    if (visible.value as Boolean) {
                        // The icon field is read first and the vector is built only when it is
                        // null; the built ImageVector is stored back, so later executions reuse
                        // that object instead of rebuilding the paths.
                        icon = o1.VisibilityIconCache.icon
                        if (icon == null) {
                            // The builder sets a 24 dp default size and a 24 by 24 viewport, so
                            // the path coordinates below are in viewport units and scale with
                            // whatever size the Icon is drawn at.
                            val builder = ImageVector.Builder(
                                "Filled.Visibility",
                                24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false,
                            )
                            val fill = SolidColor(Color.Black)
                            val pathBuilder = PathBuilder()
                            pathBuilder.moveTo(12.0f, 4.5f)
                            pathBuilder.curveTo(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
                            pathBuilder.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            pathBuilder.reflectiveCurveToRelative(9.27f, -3.11f, 11.0f, -7.5f)
                            pathBuilder.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            pathBuilder.close()
                            pathBuilder.moveTo(12.0f, 17.0f)
                            pathBuilder.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            pathBuilder.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f)
                            pathBuilder.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                            pathBuilder.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f)
                            pathBuilder.close()
                            pathBuilder.moveTo(12.0f, 9.0f)
                            pathBuilder.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            pathBuilder.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                            pathBuilder.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
                            pathBuilder.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                            pathBuilder.close()
                            // All subpaths above go in as one path with a solid black fill; the
                            // colour actually drawn comes from the tint passed to Icon below.
                            builder.addPath(pathBuilder.nodes, fill = fill)
                            icon = builder.build()
                            o1.VisibilityIconCache.icon = icon
                        }
                    } else {
                        // Same lazy build-and-store as the other branch but with its own field, so
                        // each icon is rebuilt only while its own field is null.
                        icon = o1.VisibilityOffIconCache.icon
                        if (icon == null) {
                            val builder = ImageVector.Builder(
                                "Filled.VisibilityOff",
                                24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false,
                            )
                            val fill = SolidColor(Color.Black)
                            val pathBuilder = PathBuilder()
                            pathBuilder.moveTo(12.0f, 7.0f)
                            pathBuilder.curveToRelative(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                            pathBuilder.curveToRelative(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                            pathBuilder.lineToRelative(2.92f, 2.92f)
                            pathBuilder.curveToRelative(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                            pathBuilder.curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            pathBuilder.curveToRelative(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                            pathBuilder.lineToRelative(2.16f, 2.16f)
                            pathBuilder.curveTo(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                            pathBuilder.close()
                            pathBuilder.moveTo(2.0f, 4.27f)
                            pathBuilder.lineToRelative(2.28f, 2.28f)
                            pathBuilder.lineToRelative(0.46f, 0.46f)
                            pathBuilder.curveTo(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                            pathBuilder.curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            pathBuilder.curveToRelative(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                            pathBuilder.lineToRelative(0.42f, 0.42f)
                            pathBuilder.lineTo(19.73f, 22.0f)
                            pathBuilder.lineTo(21.0f, 20.73f)
                            pathBuilder.lineTo(3.27f, 3.0f)
                            pathBuilder.lineTo(2.0f, 4.27f)
                            pathBuilder.close()
                            pathBuilder.moveTo(7.53f, 9.8f)
                            pathBuilder.lineToRelative(1.55f, 1.55f)
                            pathBuilder.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            pathBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            pathBuilder.curveToRelative(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                            pathBuilder.lineToRelative(1.55f, 1.55f)
                            pathBuilder.curveToRelative(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                            pathBuilder.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            pathBuilder.curveToRelative(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                            pathBuilder.close()
                            pathBuilder.moveTo(11.84f, 9.02f)
                            pathBuilder.lineToRelative(3.15f, 3.15f)
                            pathBuilder.lineToRelative(0.02f, -0.16f)
                            pathBuilder.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            pathBuilder.lineToRelative(-0.17f, 0.01f)
                            pathBuilder.close()
                            builder.addPath(pathBuilder.nodes, fill = fill)
                            icon = builder.build()
                            o1.VisibilityOffIconCache.icon = icon
                        }
                    }
                    // Both branches assign a non-null ImageVector before this point; the Icon is
                    // drawn with no content description and a gray tint.
                    val shown: ImageVector = icon!!
                    (@Composable { Icon(shown, null, Modifier, Color.Gray) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }




            else -> {
                // captured must be the ShortcutReorderFragment, which supplies the preferences for
                // the view model initializer and the lifecycle watched below.
                val fragment = captured as ShortcutReorderFragment
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val prefs = fragment.prefs
                    val factoryBuilder = InitializerViewModelFactoryBuilder()
                    // As in kind 3, the factory is rebuilt each time but only used when the
                    // owner's store has no HomeShortcutModalViewModel yet.
                    factoryBuilder.addInitializer(HomeShortcutModalViewModel::class, PrefsViewModelInitializer(prefs, 24) as CreationExtras.() -> HomeShortcutModalViewModel)
                    val factory = factoryBuilder.build()
                    // Same owner lookup and extras choice as kind 3, with the same
                    // IllegalStateException when no owner is provided.
                    val owner = (@Composable { LocalViewModelStoreOwner.current } as Function2<Composer, Int, ViewModelStoreOwner?>).invoke(composer, 0)
                        ?: throw IllegalStateException(
                            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                        )
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        androidx.lifecycle.viewmodel.CreationExtras.Empty
                    }
                    val model = (@Composable { viewModel(
                        HomeShortcutModalViewModel::class,
                        owner,
                        factory = factory,
                        extras = extras,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0) as HomeShortcutModalViewModel
                    val lifecycle = fragment.lifecycle
                    // Collecting the lifecycle's currentStateFlow with collectAsState makes each
                    // lifecycle change trigger a new execution, which is what lets the STARTED
                    // check below react to transitions.
                    val lifecycleState = (@Composable { lifecycle.currentStateFlow.collectAsState() } as Function2<Composer, Int, Any?>).invoke(composer, 0) as State<*>
                    // modalState is not read in this branch; it is passed into the content lambda
                    // built at the end.
                    val modalState = (@Composable { model.modalState.collectAsStateWithLifecycle() } as Function2<Composer, Int, Any?>).invoke(composer, 0) as State<*>
                    // The comparison is an equality, so the order is saved only while the state is
                    // exactly STARTED: moving from CREATED up to RESUMED, or back down from
                    // RESUMED when paused, passes through STARTED, while RESUMED itself does not
                    // match. The save repeats on any other execution that happens while the state
                    // is STARTED.
                    if ((lifecycleState.value as Lifecycle.State) == Lifecycle.State.STARTED) {
                        // Persists the current shortcut order as a JSON list of ids.
                        val preferences = model.prefs
                        val gson = Gson()
                        // Only the ids are written, in current list order, so the stored value is
                        // a JSON array with one element per shortcut; an empty list is saved as
                        // [].
                        val ids = model.uiState.value.shortcuts.map { it.id }
                        val json = gson.toJson(ids)
                        val editor = preferences.sharedPreferences.edit()
                        editor.putString("home_list_shortcuts", json)
                        // commit() writes synchronously on the calling thread, so the stored
                        // preference is updated before homeListShortcuts is set.
                        editor.commit()
                        // The in-memory homeListShortcuts value is set to the same JSON after the
                        // commit, so observers of it see the string that was just saved.
                        preferences.homeListShortcuts.value = json
                    }
                    (@Composable { ThemeProvider.provideTheme(
                        content = rememberComposableLambda(516733769, true, ShortcutModalAndSiteDialogLambdas(modalState, 4)) as @Composable () -> Unit,
                    ) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    // When skipping, no save happens and the previously emitted themed content
                    // stays in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

