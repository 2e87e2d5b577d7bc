/*
 * Runs one of two actions on target, chosen by kind: 0 releases a pending camera completer, and
 * any other value reports a failed Wi-Fi test if no data arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

import it.ixdevex.centoottantasette.wifitest.fragment.WifiTestServiceFragment

/**
 * Runs one of several small actions, selected by [kind], on [target].
 */
class ViewActionRunnable(val target: Any?, val kind: Int) : Runnable {

	override fun run() {
		when (kind) {
			0 -> {
				val cameraControlState: CameraControlState = target as CameraControlState
				val completer = cameraControlState.completer
				if (completer != null) {
					completer.set(null)
					// Clearing the completer makes later runs a no-op, so it completes at most
					// once.
					cameraControlState.completer = null
				}
			}
			else -> {
				val fragment = target as WifiTestServiceFragment
				if (!fragment.dataReceived.get()) {
					fragment.reportResult(WifiTestServiceFragment.WifiTestResult.SYS_KO)
				}
			}
		}
	}
}
