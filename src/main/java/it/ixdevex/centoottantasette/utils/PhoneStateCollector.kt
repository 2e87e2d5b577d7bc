package it.ixdevex.centoottantasette.utils

import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards the telephony data emitted by TelephonySignalListener
 * into TelephonyInfoProvider.telephonyState
 */
object PhoneStateCollector : FlowCollector<TelephonyData> {
	/**
	 * Runs on the IO coroutine started for API levels below 31, replacing the state.
	 */
	override suspend fun emit(value: TelephonyData) {
		TelephonyInfoProvider.telephonyState.value = value
	}
}
