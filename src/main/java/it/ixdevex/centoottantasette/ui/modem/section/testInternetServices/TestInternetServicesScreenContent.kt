/*
 * Two composable lambdas for the internet-services test screen, each taking a layout scope, a
 * Composer and a changed-flags int. The first reads the current UI state from its State holder and
 * hands it to TestInternetServicesStatusContent.show. The second emits a vertical layout node and
 * writes a label and the Wi-Fi network name into it. Both skip their body through skipToGroupEnd
 * when the composer reports nothing to redo.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import adapters.ComposeUpdater

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui.TestInternetServicesStatusContent

import theme.AppColors
import theme.AppTypography
import theme.ColorLocals
import theme.DimensionLocals
import app.theme.Dimensions
import theme.TypographyLocals

import wifi.WifiQrCode

class TestInternetServicesScreenContent(
    private val content: State<TestInternetServicesViewModel.TestInternetServicesUiState>
) : (p_2, Composer, Int) -> Unit {

    override fun invoke(scope: p_2, composer: Composer, changed: Int) {
        // The body runs unless the bits picked by 0x11 equal 16: changed = 16 gives 16, so the
        // composer may skip, while changed = 17 gives 17 and forces execution.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Reading the state's value here means a new UI state reaches the status content on
            // the next recomposition.
            TestInternetServicesStatusContent.show(null,
                content.getValue(),
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

class TestInternetServicesScreenContent2(
    private val wifi: WifiQrCode
) : (p_2, Composer, Int) -> Unit {

    override fun invoke(scope: p_2, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Vertical layout holding the Wi-Fi label and the network name
            val measurePolicy = v_2.a(
                e_2.g((composer.consume(DimensionLocals.dimensions) as Dimensions).itemSpacing),
                Alignment.Start,
                composer,
                0
            )
            // Key hash, locals and the materialized modifier are captured before the node starts,
            // so the setters below write values taken from this composition position.
            val keyHash: Int = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.c(composer, Modifier)
            val factory: () -> ComposeUiNode = ComposeUiNode.Companion.Constructor

            // With no applier the call throws before startReusableNode, so no node is left open.
            if (composer.applier == null) {
                v2_2.b()
                throw NullPointerException()
            }

            composer.startReusableNode()

            // A node is built from the factory only on first insertion; on later passes the
            // existing node is reused and only updated by the setters.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            ComposeUpdater.setKeyHash(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            ComposeUpdater.applySetter(composer, ComposeUiNode.Companion.h)
            ComposeUpdater.set(composer, materialized, ComposeUiNode.Companion.SetModifier)

            (composer.consume(ColorLocals.colors) as AppColors).textColors
            val typographyLocal = TypographyLocals.typography
            (composer.consume(typographyLocal) as AppTypography).regular
            // A fixed label comes first, then the network name from the QR code, each styled from
            // the consumed typography.
            x6_2.b("Rete Wi-Fi", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                AppTypography.RegularStyles.labelStyle(composer), composer, 6, 0, 131070
            )

            val networkName = wifi.networkName
            (composer.consume(typographyLocal) as AppTypography).medium
            x6_2.b(networkName, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                AppTypography.MediumStyles.valueStyle(composer, 0), composer, 0, 0, 131070
            )

            // composer.endNode() closes the s() call above, so no early exit may sit between them.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
