package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.t0_2
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.Placeable
import api.ApiGwService
import api.ModernApiService
import coverage.CoverageRepository
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSection
import java.util.ArrayList

/**
 * Kinds of v_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object v_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            1 -> {
                // A key may be registered once; a repeat throws before builder.c or entries is
                // changed.
                val builder = e as e2.f_2
                val viewportConstraint = v as e2.j_2
                val entries = builder.e
                val slotId = k
                if (entries.a(slotId)) {
                    throw IllegalArgumentException("Key $slotId was used multiple times ")
                }
                builder.c.remove(slotId)
                entries.m(slotId, viewportConstraint)
                e2.e_2(builder, slotId, viewportConstraint)
            }
            2 -> {
                CreateCoverageMapViewModel(
                    e as ModemRepository,
                    k as ModemFiles,
                    v as CoverageRepository,
                )
            }
        else -> null
    }
}
