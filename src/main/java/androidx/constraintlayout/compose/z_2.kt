package androidx.constraintlayout.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics key under which a DesignInfoProvider is published.
object z_2 {

    /**
     * The semantics key under which z_2.a stores a DesignInfoProvider.
     */
    @JvmField
    val b: androidx.compose.ui.semantics.SemanticsPropertyKey<DesignInfoProvider> =
        androidx.compose.ui.semantics.SemanticsPropertyKey("DesignInfoProvider")

    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver, provider: DesignInfoProvider) {
        // Stores provider under key b on receiver.
        receiver.set(b, provider)
    }
}
