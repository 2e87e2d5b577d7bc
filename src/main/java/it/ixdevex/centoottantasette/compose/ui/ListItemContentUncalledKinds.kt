package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import decoration.Decorations
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.lineselect.SearchInnerTextFieldContent
import spacing.Spacers
import theme.LocalAppTypography

/** The kinds other than 0 of ListItemContent (the "Altre linee" search field), which nothing in the tree constructs, moved out of the class unchanged. */
object ListItemContentUncalledKinds {
    @Suppress("UNCHECKED_CAST")
    fun invokeKinds(caseId: Int, owner: Any?, target: Any?, state: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            else -> {
                val clearFocus = owner as androidx.compose.ui.platform.s1_2?
                val focusRequester = target as androidx.compose.ui.focus.m_2?
                val searchQueryState = state as MutableState<String>
                p1 as LazyItemScope
                val p2AsComposer = p2 as Composer
                val changed = p3 as Int

                // (changed and 0x11) equals 16 only for values like 16 or 48. When C returns
                // false, the whole item is skipped.
                if (p2AsComposer.C(changed and 1, (changed and 0x11) != 16)) {
                    val textStyles = LocalAppTypography
                    val titleStyle = p2AsComposer.consume(textStyles).titles.small(p2AsComposer)
                    // Used by both the title modifier and the column modifier.
                    val padding = 16f

                    x6_2.b(
                        "Altre linee",
                        androidx.compose.foundation.layout.w1_2.j(Modifier, padding, 0.0f, 0.0f, 4, 6),
                        0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, p2AsComposer, 6, 0, 131068,
                    )

                    val columnModifier =
                        Decorations.decorate(
                            androidx.collection.c_2.m(
                                androidx.compose.foundation.layout.w1_2.h(Modifier, padding, 0.0f, 2),
                                i1.f_2.a(20),
                            ),
                        )

                    // Emits the column layout node that holds the search field.
                    val measurePolicy =
                        androidx.compose.foundation.layout.v_2.a(
                            androidx.compose.foundation.layout.e_2.c,
                            androidx.compose.ui.Alignment.Start,
                            p2AsComposer,
                            0,
                        )
                    // The hash, the composition locals and the materialized modifier are captured
                    // before the node starts.
                    val compositeKeyHash = p2AsComposer.w().hashCode()
                    val localMap = p2AsComposer.currentCompositionLocalMap
                    val materializedModifier = ComposedModifierKt.c(p2AsComposer, columnModifier)
                    val nodeFactory = ComposeUiNode.Companion.Constructor
                    // A node cannot be emitted without an applier. In that case this throws before
                    // any node is started.
                    if (p2AsComposer.applier == null) {
                        androidx.compose.runtime.v2_2.b()
                        throw NullPointerException()
                    }
                    p2AsComposer.startReusableNode()
                    // A new node is created on first insertion, and the existing one is reused on
                    // later passes. endNode below closes it in both cases.
                    if (p2AsComposer.inserting) {
                        p2AsComposer.createNode(nodeFactory)
                    } else {
                        p2AsComposer.useNode()
                    }
                    // These run after the node has started, so they apply to both new and reused
                    // nodes.
                    ak.b0_2.B(p2AsComposer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    ak.b0_2.B(p2AsComposer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    ak.b0_2.u(p2AsComposer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    ak.b0_2.z(p2AsComposer, ComposeUiNode.Companion.h)
                    ak.b0_2.B(p2AsComposer, materializedModifier, ComposeUiNode.Companion.SetModifier)

                    val empty = Composer.Empty
                    var rememberedSource = p2AsComposer.rememberedValue()
                    // Remembered with no keys, so one interaction source lasts for this slot. The
                    // text field and SearchInnerTextFieldContent share it.
                    if (rememberedSource === empty) {
                        rememberedSource = androidx.compose.foundation.interaction.l_2()
                        p2AsComposer.updateRememberedValue(rememberedSource)
                    }
                    val interactionSource = rememberedSource as MutableInteractionSource
                    val searchQuery = searchQueryState.value
                    val fieldModifier = Modifier.fillMaxWidth(1.0f)
                    val defaultOptions = androidx.compose.foundation.text.z0_2.e
                    val keyboardOptions =
                        androidx.compose.foundation.text.z0_2(defaultOptions.a, defaultOptions.b, 3, 7)

                    // The search action is rebuilt when clearFocus or focusRequester changes, or
                    // on first composition.
                    val keysChanged = p2AsComposer.changed(clearFocus) or p2AsComposer.changedInstance(focusRequester)
                    var onSearch = p2AsComposer.rememberedValue()
                    if (keysChanged || onSearch === empty) {
                        onSearch = androidx.compose.foundation.gestures.ManagedDeviceCallbacks(6, clearFocus, focusRequester)
                        p2AsComposer.updateRememberedValue(onSearch)
                    }
                    val keyboardActions =
                        androidx.compose.foundation.text.y0_2(62, onSearch as (Any?) -> Unit)

                    val fieldStyle = p2AsComposer.consume(textStyles).body.regular(p2AsComposer)

                    var onValueChange = p2AsComposer.rememberedValue()
                    // Remembered with no keys, so it keeps the searchQueryState it captured first.
                    if (onValueChange === empty) {
                        onValueChange = androidx.compose.foundation.gestures.u0_2(searchQueryState, 1)
                        p2AsComposer.updateRememberedValue(onValueChange)
                    }

                    androidx.compose.foundation.text.k_2.a(
                        searchQuery,
                        onValueChange as (Any?) -> Unit,
                        fieldModifier,
                        false,
                        fieldStyle,
                        keyboardOptions,
                        keyboardActions,
                        true,
                        0,
                        0,
                        null,
                        null,
                        interactionSource,
                        null,
                        a2.h_2.b(
                            -1270067693,
                            SearchInnerTextFieldContent(interactionSource, searchQueryState),
                            p2AsComposer,
                        ),
                        p2AsComposer,
                        100663728,
                        199680,
                        24088,
                    )
                    // Pairs with startReusableNode above. The spacer that follows is emitted after
                    // the column closes.
                    p2AsComposer.endNode()

                    Spacers.space(p2AsComposer, SizeKt.f(Modifier, 8))
                } else {
                    p2AsComposer.skipToGroupEnd()
                }
            }
        }
        return null
    }
}
