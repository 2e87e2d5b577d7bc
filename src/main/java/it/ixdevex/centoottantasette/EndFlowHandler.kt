package it.ixdevex.centoottantasette

import android.app.Activity

/**
 * Told when a guided flow (the diagnosis) ends. Written from its callers in EndDiagnoseFragment:
 * notifyFlowEnd() marks the end, then handleFlowEnd(activity) runs, while the activity is still
 * attached, the actions registered with onFlowEnd, each once.
 */
class EndFlowHandler {

    private val pending = mutableListOf<(Activity) -> Unit>()

    /** True from notifyFlowEnd until handleFlowEnd has run the pending actions. */
    var flowEnded: Boolean = false
        private set

    /** Registers an action to run with the activity when the current flow ends. */
    fun onFlowEnd(action: (Activity) -> Unit) {
        pending += action
    }

    fun notifyFlowEnd() {
        flowEnded = true
    }

    /** Runs and drops the pending actions; without an activity they stay for the next call. */
    fun handleFlowEnd(activity: Activity?) {
        if (activity == null || !flowEnded) return
        val actions = pending.toList()
        pending.clear()
        flowEnded = false
        actions.forEach { it(activity) }
    }
}
