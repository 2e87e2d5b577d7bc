@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.node

/**
 * Stand-in for ComposeUiNode.ApplyOnDeactivatedNodeAssertion of Compose UI 1.10, which the build's Compose UI
 * (1.9.4) does not have: the layout bodies that were inlined from 1.10 hand it to the node updater after the
 * node's other setters. It only asserts that the node is not deactivated, so here it does nothing.
 */
internal val ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion: ComposeUiNode.() -> Unit
    get() = {}
