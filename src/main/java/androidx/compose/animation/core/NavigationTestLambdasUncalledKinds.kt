@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import activity.EventDispatcherActivity
import actions.IndexedAction
import actions.IndexedConsumer
import analytics.Tracker
import androidx.compose.foundation.pager.PagerState
import backhandler.BackCallback
import com.burgstaller.okhttp.digest.Credentials
import events.ModemSectionEvent
import app.helpers.RxExtensions
import functions.IndexedFunction
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.sagemcom.SagemcomAuthProvider
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivity
import it.ixdevex.centoottantasette.ui.modem.section.OduModemViewModel as ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedCompleteFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizedViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserViewModel
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficViewModel
import it.ixdevex.centoottantasette.ui.startup.StartupViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import java.lang.reflect.Modifier
import java.security.MessageDigest
import navigation.NavigationCommand
import navigation.RouteDestination
import session.LineSession
import state.SnapshotLists
import state.StateHolder
import units.DimensionConverter

// Kinds of NavigationTestLambdas that nothing in the tree constructs, moved here unchanged from NavigationTestLambdas.kt (its else kind too).
object NavigationTestLambdasUncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?): Any? {
        return when (kind) {
            0 -> (e as Transition<*>).targetState
            1 -> (e as androidx.compose.foundation.ScrollNode).state.maxValue.toFloat()
            2 -> (e as DimensionConverter).toPixels(125)
            3 -> (e as PagerState).pageCount
            // True only for a strictly positive value; zero gives false.
            4 -> (e as androidx.compose.foundation.text.TextFieldScrollerPosition).offset > 0.0f
            6 -> {
                // Checks that DisplayFoldFeature exposes the expected public accessors.
                val featureClass = (e as androidx.window.layout.SafeWindowLayoutComponentProvider).loader
                    .loadClass("androidx.window.extensions.layout.DisplayFoldFeature")
                // getMethod throws if an accessor is missing, rather than the check returning
                // false.
                val getType = featureClass.getMethod("getType")
                // Integer.TYPE is the primitive int, so a boxed Integer return or parameter does
                // not match.
                val intType = Integer.TYPE
                val hasProperty = featureClass.getMethod("hasProperty", intType)
                val hasProperties = featureClass.getMethod("hasProperties", IntArray::class.java)
                val booleanType = java.lang.Boolean.TYPE
                Modifier.isPublic(getType.modifiers) && getType.returnType == intType &&
                    Modifier.isPublic(hasProperty.modifiers) && hasProperty.returnType == booleanType &&
                    Modifier.isPublic(hasProperties.modifiers) && hasProperties.returnType == booleanType
            }
            7 -> {
                val activity = e as EventDispatcherActivity
                val callback = BackCallback()
                // The callback is returned so the caller keeps the handle to what was registered.
                activity.navigationEventDispatcher.b(callback)
                callback
            }
            8 -> {
                // The modem expects the hex SHA-512 digest of the password as the digest credential.
                val provider = e as SagemcomAuthProvider
                val digest = MessageDigest.getInstance("SHA-512")
                val hash = digest.digest(provider.password.toByteArray(Charsets.UTF_8))
                var hex = ""
                for (byte in hash) {
                    // %02x gives two lowercase hex digits per byte, with negative bytes taken as
                    // unsigned. For example, -1 becomes "ff", so the 64-byte digest yields 128
                    // characters.
                    hex = androidx.camera.core.impl.ConcatAndInsetsHelpers.concatPair(hex, String.format("%02x", byte))
                }
                // The user name is fixed as "admin"; only the hashed password varies.
                Credentials("admin", hex)
            }
            9 -> {
                (e as NavigationCommand).execute()
                Unit
            }
            10 -> ((e as com.google.firebase.sessions.y_2).e.value as com.google.firebase.sessions.a0_2).a
            // A non-null source gets a fresh empty list; a null source passes null.
            11 -> SnapshotLists.from(if ((e as StateHolder).source != null) ArrayList<Any?>(0) else null)
            12 -> {
                val activity = e as LineSelectActivity
                activity.finish()
                activity.overridePendingTransition(
                    R.anim.anim_close_in,
                    R.anim.anim_close_out
                )
                Unit
            }
            13 -> {
                val viewModel = e as ModemSectionViewModel
                Tracker.track(ModemSectionEvent)
                val repository = viewModel.modemRepository
                var cli = (viewModel.state.value as ModemSectionViewModel.State).cli
                // An empty CLI in the state falls back to the current line's CLI. The cast throws
                // unless currentLine holds a ModemLine.
                if (cli.length == 0) {
                    cli = (LineSession.currentLine.get() as ModemLine).cli
                }
                // A missing link anywhere in the chain sends an empty device id.
                val deviceId = viewModel.agSaveResponse?.mobileLineStatus?.oduData?.deviceId ?: ""
                val request = repository.deviceService.request(cli, deviceId)
                val mapper = androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas(9)
                // The steps run in order: map the response, attach the action wrapper, apply
                // schedulers, then subscribe with the consumer. The resulting handle goes to the
                // view model.
                val mapped = io.reactivex.internal.operators.single.SingleMap(request, IndexedFunction(mapper, 4))
                val actionWrapper = androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter(IndexedAction(viewModel, 10), 9)
                val observed = RxExtensions.applySchedulers(
                    io.reactivex.internal.operators.single.SingleMap(mapped, actionWrapper)
                )
                val consumerWrapper = androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter(IndexedConsumer(viewModel, 8), 9)
                viewModel.addDisposable(io.reactivex.internal.operators.single.SingleDoOnSuccess(observed, consumerWrapper).subscribe())
                Unit
            }
            14 -> {
                val serialized = (e as ImproveOptimizedCompleteFragment).arguments?.getSerializable("optimized_response")
                // Missing arguments give an empty response instead of failing. A stored value of
                // another type makes the cast throw.
                val response = if (serialized == null) {
                    ListCustomerOperationResponse()
                } else {
                    serialized as ListCustomerOperationResponse
                }
                ImproveOptimizedViewModel.Factory(response)
            }
            15 -> {
                val fragment = e as LineStatusModemFragment
                // A detached fragment or a missing fragment manager makes this a no-op.
                fragment.activity?.supportFragmentManager?.popBackStack()
                Unit
            }
            16 -> SambaBrowserViewModel.Factory((e as SambaBrowserFragment).mainPath)
            17 -> DevicesTrafficViewModel.Factory((e as DevicesTrafficFragment).modemRepository)
            18 -> {
                val viewModel = e as StartupViewModel
                val preferences = viewModel.preferences
                // The first-launch check comes before the login check, so a logged-in user on
                // first launch still goes to Intro.
                if (preferences.getLaunchCount() == 0 || preferences.isFirstLaunch()) {
                    viewModel.navigate(StartupViewModel.Destination.Intro)
                } else if (!preferences.isLoggedIn()) {
                    viewModel.navigate(StartupViewModel.Destination.Login)
                } else {
                    viewModel.navigate(StartupViewModel.Destination.Main(false))
                }
                Unit
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                (e as (String) -> Any?).invoke("file:///android_asset/modem/legenda_led_rpt_RP562B_src.html")
                Unit
            }
            5 -> {
                val observer = e as androidx.compose.runtime.snapshots.SnapshotStateObserver
                // The whole pass repeats while observer.c() returns true, so changes that arrive
                // during a pass are handled too.
                do {
                    synchronized(observer.observedScopeMapsLock) {
                        // The c flag stops a nested pass on the same thread, since the monitor on
                        // g is reentrant.
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val scopeMaps = observer.observedScopeMaps
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (index in 0 until size) {
                                    val scopeMap = content[index] as androidx.compose.runtime.snapshots.SnapshotStateObserver.ObservedScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Each long in metadata packs 8 one-byte slot markers, and a
                                    // marker below 128 means an occupied slot. A size below 2
                                    // leaves nothing to scan.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // Skip groups that hold no occupied slot.
                                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // For example, with lastGroup 2, group 0 scans 8
                                                // slots and group 2 scans 7. (group -
                                                // lastGroup).inv() ushr 31 is 1 only when group ==
                                                // lastGroup.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    if ((slots and 0xffL) < 128L) {
                                                        // Element index is group * 8 + slot; for example,
                                                        // group 2, slot 3 gives 19.
                                                        onChanged.invoke(elements[(group shl 3) + slot] as Any)
                                                    }
                                                    // Shifts the next slot's marker into the low byte.
                                                    slots = slots shr 8
                                                }
                                                // Only the last group scans fewer than 8 slots, so
                                                // this ends the scan.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Runs for every scope map, including ones with nothing to
                                    // scan.
                                    invalidated.clear()
                                }
                            } finally {
                                // Clearing in finally means an exception from onChanged does not
                                // block later passes.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (observer.drainChanges())
                Unit
            }
            else -> RouteDestination(e as String)
        }
    }
}
