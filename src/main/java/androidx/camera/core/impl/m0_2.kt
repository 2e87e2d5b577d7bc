/*
 * Runs one deferred action chosen by kind. Each branch casts target to its own type, so a wrong
 * kind and target pair fails when run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.camera.core.impl

import androidx.camera.camera2.internal.Camera2CameraImpl
import com.adobe.marketing.mobile.internal.eventhub.EventHubError
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.wallmap.WallCoverageMapFragment

class m0_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Camera2CameraImpl.c_2).a()
            1 -> (target as androidx.compose.foundation.text.contextmenu.internal.g_2).run {
                val actionMode = h
                // h is copied into a local so the null check and finish use the same value.
                if (actionMode != null)
                    actionMode.finish()
            }
            2 -> androidx.compose.material.ripple.g_2.a(target as androidx.compose.material.ripple.g_2)
            3 -> target as EventHubError
            // The cast allows null, and a null target makes this branch do nothing.
            4 -> (target as androidx.camera.core.n_2?).run {
                this?.b()
            }
            5 -> (target as WallCoverageMapFragment).run {
                // The tooltip is shown only when the picked layer has no item outside both wall
                // types, and only while the fragment still has a context.
                val otherWall = collectionutils.CollectionHelpers.pickElement(
                    CoverageMapActivity.currentMapData.layers
                ).items.firstOrNull {
                    it.type != "Muro spesso" && it.type != "Muro sottile"
                }
                if (otherWall == null) {
                    this.context?.let { extensions.ContextHelpers.showMessage(it, R.string.coverage_map_tooltip_change_wall) }
                }
            }
            else -> (target as jobs.PendingJob).run {
                runPending()
            }
        }
    }
}
