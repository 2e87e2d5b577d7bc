package androidx.compose.foundation.text.contextmenu.internal

import android.app.RemoteAction
import android.content.Context
import android.location.LocationManager
import androidx.compose.animation.core.NavigationTestLambdas
import androidx.compose.foundation.lazy.layout.ShortcutModalAndSiteDialogLambdas
import androidx.compose.material3.q2_2
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collection.ScatterSetWrapper
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import initializers.PrefsViewModelInitializer
import initializers.ViewModelInitializer
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.ShortcutReorderFragment
import it.ixdevex.centoottantasette.ui.modem.section.FwaAntennaFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaContent
import it.ixdevex.centoottantasette.ui.more.syrenia.SyreNiaFragment
import it.ixdevex.centoottantasette.utils.TelephonyInfoProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.update
import permissions.hasPermission
import theme.AppTheme

/**
 * Kinds of FragmentScreenContents that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object FragmentScreenContentsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            1 -> {
                val recomposer: Recomposer = this.captured as Recomposer
                val changed = arg1 as Set<*>
                var continuation: kotlinx.coroutines.CancellableContinuation<Unit>? = null
                synchronized(recomposer.stateLock) {
                    // Changes reported while the recomposer state is below Idle are dropped. In
                    // that case no continuation is taken and nothing is resumed.
                    if ((recomposer._state.value as Recomposer.State) >= Recomposer.State.Idle) {
                        val invalidations = recomposer.snapshotInvalidations
                        if (changed is ScatterSetWrapper<*>) {
                            val scatterSet = changed.set
                            val elements = scatterSet.elements
                            val metadata = scatterSet.metadata
                            // This is negative when metadata has fewer than two longs, and then no
                            // group is walked at all. With two longs it is 0, so a single group is
                            // visited, limited to 7 slots.
                            val lastIndex = metadata.size - 2
                            // Walks the metadata groups, visiting only the slots that hold an element.
                            val mask = -0x7f7f7f7f7f7f7f80L
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Each metadata long holds eight one-byte slot tags, and a
                                    // byte with its high bit clear marks an occupied slot. Within
                                    // the mask 0x8080808080808080, a byte's high bit survives only
                                    // when the byte has its high bit set and its low bit clear. So
                                    // the result equals the mask only when all eight slots are
                                    // unoccupied, and such groups are skipped whole.
                                    if (((slot.inv() shl 7) and slot and mask) != mask) {
                                        // For every group before the last, (i - lastIndex) is
                                        // negative, its inverse is non-negative, and the shift
                                        // yields 0, so count is 8. For the last group the
                                        // difference is 0, its inverse is -1, and the shift yields
                                        // 1, so count is 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // The low byte is the tag of slot j, because the shift
                                            // at the end of this loop moves the next tag into
                                            // place. Values below 128 are occupied slots.
                                            if ((slot and 0xffL) < 128L) {
                                                // Slot j of group i maps to element index i * 8 + j.
                                                // For example, group 2 slot 5 maps to element 21.
                                                val element = elements[(i shl 3) + j]
                                                // Elements of type t_2 are recorded only when A(1)
                                                // holds, and every other element is recorded
                                                // unconditionally. The iterator branch below must
                                                // apply the same filter.
                                                if (element !is androidx.compose.runtime.snapshots.StateObjectImpl || element.isReadIn(androidx.compose.runtime.snapshots.ReaderKind.Composition)) {
                                                    invalidations.add(element as Any)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // A short group can only be the last one, so the walk ends
                                        // here.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (element in changed) {
                                if (element is androidx.compose.runtime.snapshots.StateObjectImpl && !element.isReadIn(androidx.compose.runtime.snapshots.ReaderKind.Composition)) {
                                    continue
                                }
                                invalidations.add(element as Any)
                            }
                        }
                        continuation = recomposer.deriveStateLocked()
                    }
                }
                // The continuation is taken inside the lock but resumed only after the lock is
                // released, so the resumed work never runs while recomposer.c is held.
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }
            2 -> {
                val notificationObject = captured as androidx.compose.runtime.snapshots.SnapshotStateObserver
                val changed = arg1 as Set<*>

                while (true) {
                    // This is a lock-free accumulation of pending change sets. The first set is
                    // stored as is, a second one turns the value into a two-element list, and
                    // later ones are appended. For example, after three sets arrive, b holds [s1,
                    // s2, s3].
                    val previous = notificationObject.pendingChanges.get()
                    val new: Collection<Any?> =
                        when (previous) {
                            null -> changed
                            is Set<*> -> listOf(previous, changed)
                            is List<*> -> previous + listOf(changed)
                            else -> androidx.compose.runtime.composeRuntimeError("Unexpected notification")
                        }

                    // If another thread replaced the value since it was read, the compare fails
                    // and the loop rebuilds the collection from the fresh value. No set is lost
                    // and none is added twice.
                    val did = notificationObject.pendingChanges.compareAndSet(previous, new)
                    if (did) {
                        // The callback is invoked only after this set has been stored, and only
                        // when c() reports true, so a burst of sets can share one invocation.
                        if (notificationObject.drainChanges()) {
                            notificationObject.onChangedExecutor.invoke(NavigationTestLambdas(notificationObject, 5) as () -> Unit)
                        }
                        return Unit
                    }
                }
            }
            5 -> {
                val fragment = captured as FwaAntennaFragment
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    AppTheme(
                        null,
                        null,
                        null,
                        null,
                        null,
                        a2.h_2.b(1586755373, ShortcutModalAndSiteDialogLambdas(fragment, 1), composer),
                        composer,
                        196608,
                        31,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val fragment = captured as SyreNiaFragment
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    AppTheme(
                        null,
                        null,
                        null,
                        null,
                        null,
                        a2.h_2.b(7866913, SyreNiaContent(fragment), composer),
                        composer,
                        196608,
                        31,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val fragment = captured as HomeFragment
                val composer = arg1 as Composer
                val changedFlags = arg2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    AppTheme(
                        null,
                        null,
                        null,
                        null,
                        null,
                        a2.h_2.b(1852836233, ShortcutModalAndSiteDialogLambdas(fragment, 3), composer),
                        composer,
                        196608,
                        31,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        else -> null
    }
}
