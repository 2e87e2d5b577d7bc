/*
 * Serves two unrelated composable bodies through one untyped four-argument function chosen by
 * kind, so the three constructor fields and the four call arguments change type with the kind and
 * are cast on entry. Kind 0, which SettingsNavGraph uses for the notifications route, composes
 * NotificationsSettings from a ModemRepository2, an EncryptedFileStore and UserPreferences. Any
 * other kind emits a layout node directly through the Composer, places a text line inside it, and
 * adds ImproveContentLambda content whose visibility flag depends on the test status.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.l_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavBackStackEntry
import app.cache.EncryptedFileStore
import adapters.ComposeUpdater
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveContentLambda
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.settings.notifications.ui.NotificationsSettings
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import shared.ComposableLambdas
import theme.AppTextStyles
import theme.LocalAppTextStyles

/**
 * Field types depend on kind: repository, file store and preferences for kind 0; otherwise a
 * Modifier, a TestVeloxStatus and a TestVeloxData.
 */
class NotificationsOrTestLambda(
    val state: Any?,
    val kind: Int,
    val status: Any?,
    val callback: Any?
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val repository = state as ModemRepository2
                val fileStore = status as EncryptedFileStore
                val preferences = callback as UserPreferences
                // Arguments that are not passed on are still cast, so a wrong type throws
                // ClassCastException before anything is composed.
                p1 as AnimatedContentScope
                p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int

                NotificationsSettings(
                    SizeKt.c,
                    repository,
                    fileStore,
                    preferences,
                    composer,
                    6
                )
            }
            else -> {
                val modifier = state as Modifier
                val testStatus = status as TestVeloxViewModel.TestVeloxStatus
                val testData = callback as TestVeloxViewModel.TestVeloxData
                p1 as AnimatedContentScope
                // In this kind, p2 carries the text to show rather than a back stack entry, and p4
                // carries the changed flags used by the text call below.
                val text = p2 as String
                val composer = p3 as Composer
                val changed = p4 as Int

                // Box filling the width that holds the text and the animated content
                val boxModifier = SizeKt.d(modifier, 1.0f)
                val measurePolicy = l_2.d(Alignment.Center, false)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = ComposedModifierKt.c(composer, boxModifier)
                val constructor = ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    v2_2.b()
                }
                // startReusableNode must precede createNode or useNode and be matched by the
                // endNode at the end of this branch; the text and animated content are composed in
                // between as the node's children.
                composer.startReusableNode()
                // On first composition inserting is true and a node is built from the
                // ComposeUiNode constructor; on recomposition the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                ComposeUpdater.setCompositeKeyHash(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                ComposeUpdater.update(composer, ComposeUiNode.Companion.h)
                ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)

                val textModifier = SizeKt.d(Modifier, 1.0f)
                // consume reads the current LocalAppTextStyles value, and the cast throws if the
                // provided value is not an AppTextStyles.
                val textStyles = composer.consume(LocalAppTextStyles) as AppTextStyles
                // The third-from-last argument moves bits 4 to 6 of changed into bits 1 to 3 and
                // sets 0x30. For example, for changed 0x50, shifting right by 3 gives 0xA, masking
                // keeps 0xA, and OR with 0x30 gives 0x3A.
                x6_2.b(
                    text,
                    textModifier,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    4,
                    4,
                    textStyles.sans.overlineStyle(composer),
                    composer,
                    ((changed shr 3) and 0xe) or 0x30,
                    221184,
                    81916
                )
                // The first argument is false while the status is RUNNING and true for every other
                // status.
                AnimatedVisibilityKt.d(
                    testStatus != TestVeloxViewModel.TestVeloxStatus.RUNNING,
                    null,
                    androidx.compose.animation.fadeIn(),
                    androidx.compose.animation.fadeOut(),
                    null,
                    ComposableLambdas.remember(
                        1649251115,
                        ImproveContentLambda(
                            1,
                            testStatus,
                            testData
                        ),
                        composer
                    ),
                    composer,
                    200064,
                    18
                )
                // Closes the node opened above; without it the composer's node nesting would stay
                // unbalanced.
                composer.endNode()
            }
        }
    }
}
